package app.game;

/**
 * The kind of a shape. World pairs contacts by these, so the order matters to nothing else.
 */
public enum FixtureOwner {
    /**
     * Ordinals 0 to 3; EdgeShape.getType returns 1, matching EDGE.
     */
    CIRCLE,
    EDGE,
    POLYGON,
    CHAIN
}
