package app.game;

/**
 * A body's velocity in the solver: linear v and angular w.
 */
public class Velocity {
    public final PointList v = new PointList();
    /**
     * Joints change v in place but work on a copy of w and write it back.
     */
    public float w;
}
