/*
 * Holds a sweep's two centers and an interpolation fraction, alpha, starting at 0.
 */
package app.game;

public class SweepData {
    public final PointList center0 = new PointList();
    public final PointList center = new PointList();
    public float alpha = 0.0f;
}
