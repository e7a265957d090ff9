package app.game;

/**
 * The kind of a joint.
 */
public enum ForceType {
    UNKNOWN,
    REVOLUTE,
    PRISMATIC,
    PULLEY,
    FRICTION
}
