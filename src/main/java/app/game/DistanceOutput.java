package app.game;

/**
 * Result of Distance.computeDistance.
 */
public class DistanceOutput {
    /**
     * 0 or more when radii are taken off; otherwise the distance between the cores.
     */
    public float distance;
}
