/*
 * Models a circle by a local center point and the inherited radius, and gives it the shape
 * operations: copying, a segment hit test, a world-space bounding box and mass properties. Both
 * the hit test and the bounding box first move the center into world space with the transform's
 * rotation (cos/sin) and then its position. Mass properties are computed in the shape's local
 * frame.
 */
package app.game;

/**
 * A circle shape.
 *
 */

public class CircleShape extends Shape {
    public final PointList center = new PointList();

    @Override
    public Object clone() {
        return copy();
    }

    public CircleShape() {
        super(FixtureOwner.CIRCLE);
        radius = 0.0f;
    }

    @Override
    public final Shape copy() {
        CircleShape shape = new CircleShape();
        shape.center.x = this.center.x;
        shape.center.y = this.center.y;
        shape.radius = this.radius;
        return shape;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final boolean rayCast(Pose argOutput, SweepData argInput, ContactFilter argTransform, int argUnused) {
        PointList input_p1 = argInput.center0;
        PointList input_p2 = argInput.center;
        Rotation xfq = argTransform.rotation;
        PointList xfp = argTransform.position;
        // World center = rotation applied to the local center, then translated by the transform
        // position.
        float pos_x = xfq.cos * this.center.x - xfq.sin * this.center.y + xfp.x;
        float pos_y = xfq.sin * this.center.x + xfq.cos * this.center.y + xfp.y;

        float s_x = input_p1.x - pos_x;
        float s_y = input_p1.y - pos_y;

        // Squared distance from the segment start to the center minus radius squared; this is
        // negative when the start lies inside the circle.
        float b = s_x * s_x + s_y * s_y - this.radius * this.radius;

        // Solve quadratic equation.
        float r_x = input_p2.x - input_p1.x;
        float r_y = input_p2.y - input_p1.y;
        float c = s_x * r_x + s_y * r_y;
        float rr = r_x * r_x + r_y * r_y;
        float sigma = c * c - rr * b;

        // Check for negative discriminant and short segment.
        if (sigma < 0f || rr < 1.1920929e-07f) {
            return false;
        }

        // Find the point of intersection of the line with the circle.
        float a = -(c + MathUtils.sqrt(sigma));

        // Is the intersection point on the segment?
        if (0.0f <= a && a <= argInput.alpha * rr) {
            // In the example above, a becomes 4/16 = 0.25, which is stored as the hit fraction.
            a /= rr;
            argOutput.angle = a;
            // s + a*r is the hit point relative to the center, here (-1,0), so normalizing it
            // gives the surface normal.
            argOutput.position.x = r_x * a + s_x;
            argOutput.position.y = r_y * a + s_y;
            argOutput.position.normalize();
            return true;
        }

        return false;
    }

    @Override
    public final void updateProxy(AABB argSweptAABB, ContactFilter xf, int idx) {
        Rotation xfq = xf.rotation;
        PointList xfp = xf.position;
        float cx = xfq.cos * this.center.x - xfq.sin * this.center.y + xfp.x;
        float cy = xfq.sin * this.center.x + xfq.cos * this.center.y + xfp.y;

        // The box is the world center plus or minus the radius on each axis.
        argSweptAABB.min.x = cx - this.radius;
        argSweptAABB.min.y = cy - this.radius;
        argSweptAABB.max.x = cx + this.radius;
        argSweptAABB.max.y = cy + this.radius;
    }

    @Override
    public final void applyImpulse(MassData massData, float density) {
        // Mass is the disc area pi*r^2 times the density.
        massData.mass = 3.1415927f * density * radius * radius;
        massData.center.x = center.x;
        massData.center.y = center.y;

        // inertia about the center of mass
        massData.I = massData.mass * (0.5f * this.radius * this.radius + (center.x * center.x + center.y * center.y));
    }
}
