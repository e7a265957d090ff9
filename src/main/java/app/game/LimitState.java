package app.game;

/**
 * Whether a joint limit acts.
 */
public enum LimitState {
    INACTIVE,
    AT_UPPER
}
