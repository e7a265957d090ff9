package app.game;

/**
 * The motion of a body over one step: its center of mass moves from c0 to c and its angle from
 * angle0 to angle. localCenter is the center of mass in body coordinates.
 */
public class Motion {
    public final PointList localCenter = new PointList();
    public final PointList c0 = new PointList();
    public final PointList c = new PointList();
    public float angle0;
    public float angle;

    public final Motion set(Motion other) {
        localCenter.set(other.localCenter);
        c0.set(other.c0);
        c.set(other.c);
        angle0 = other.angle0;
        angle = other.angle;
        return this;
    }

    /**
     * Shifts both angles by whole turns so that angle0 lies in [0, 2pi).
     */
    public final void normalize() {
        // Example: angle0 7.0 gives floor(1.114) = 1, so both angles drop by 6.2832 and angle0
        // becomes 0.7168.
        float d = 6.2831855f * MathUtils.floor(angle0 / 6.2831855f);
        angle0 -= d;
        angle -= d;
    }

    /**
     * The body transform at the fraction beta of the step (0 = start, 1 = end).
     */
    public final void getTransform(ContactFilter xf, float beta) {
        // Example: beta 0.5 with c0 (0,0) and c (2,4) puts the center at (1,2).
        xf.position.x = (1.0f - beta) * c0.x + beta * c.x;
        xf.position.y = (1.0f - beta) * c0.y + beta * c.y;
        // The angle is interpolated linearly, not along the shortest arc.
        xf.rotation.set((1.0f - beta) * angle0 + beta * angle);
        // Shift from the center of mass to the body origin.
        Rotation q = xf.rotation;
        // position = center - R(angle) * localCenter.
        xf.position.x -= q.cos * localCenter.x - q.sin * localCenter.y;
        xf.position.y -= q.sin * localCenter.x + q.cos * localCenter.y;
    }
}
