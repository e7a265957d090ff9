package app.game;

/**
 * Mass, center of mass (local) and rotational inertia about the body origin of a shape.
 */
public class MassData {
    public float mass;
    public final PointList center = new PointList();
    /**
     * Rotational inertia about the body origin, not about the center of mass.
     */
    public float I;
}
