package app.game;

/**
 * Pairs a float a with a final point c allocated at construction.
 */
public class Sweep {
    public float a;
    public final PointList c;

    public Sweep() {
        c = new PointList();
    }
}
