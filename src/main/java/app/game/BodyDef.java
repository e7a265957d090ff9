package app.game;

/**
 * What World.createBody needs. The position is copied, so the vector may be reused.
 */
public class BodyDef {
    /**
     * Static by default. Set DYNAMIC for a body that takes mass.
     */
    public BodyType type = BodyType.STATIC;
    public PointList position = new PointList();
    public float angle;
    /** Multiplies the world gravity for this body; a negative scale makes it rise. */
    public float gravityScale = 1.0f;
}
