package app.game;

/**
 * Enumerates three body kinds: STATIC, KINEMATIC and DYNAMIC.
 */
public enum BodyType {
    STATIC,
    KINEMATIC,
    DYNAMIC
}
