package app.game;

public class Sweep {
    public float angle;
    /**
     * This reference is final, so assign its coordinates instead of replacing it.
     */
    public final PointList position;

    public Sweep() {
        position = new PointList();
    }
}
