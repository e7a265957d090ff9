package app.game;

/**
 * Holds its own final position point and a float angle that starts at zero.
 */
public class Pose {

    public final PointList position;
    public float angle;

    public Pose() {
        position = new PointList();
        angle = 0f;
    }
}
