package app.game;

/**
 * A line segment from vertex1 to vertex2; also the single edge a ChainShape hands out.
 */
public class EdgeShape extends Shape {
    public final PointList vertex1 = new PointList();
    public final PointList vertex2 = new PointList();

    public EdgeShape() {
        super(FixtureOwner.EDGE);
        // Skin radius of 0.01 units; updateProxy widens the box by it.
        radius = 0.01f;
    }

    @Override
    public final Shape copy() {
        EdgeShape shape = new EdgeShape();
        shape.vertex1.set(vertex1);
        shape.vertex2.set(vertex2);
        shape.radius = radius;
        return shape;
    }

    @Override
    public final int getType() {
        // Matches FixtureOwner.EDGE.ordinal().
        return 1;
    }

    @Override
    public final boolean rayCast(Pose output, SweepData input, ContactFilter xf, int childIndex) {
        // The ray is taken into the edge's local frame, so vertex1 and vertex2 are used as stored.
        PointList p1 = new PointList();
        PointList d = new PointList();
        ContactFilter.untransform(xf, input.center0, p1);
        ContactFilter.untransform(xf, input.center, d);
        d.subtract(p1);

        PointList e = new PointList().set(vertex2).subtract(vertex1);
        PointList normal = new PointList();
        PointList.scaleTo(e, 1.0f, normal);
        normal.normalize();

        // The ray meets the edge's line at p1 + t * d.
        float numerator = normal.x * (vertex1.x - p1.x) + normal.y * (vertex1.y - p1.y);
        float denominator = PointList.dot(normal, d);
        // A ray parallel to the edge never meets it.
        if (denominator == 0.0f) {
            return false;
        }
        float t = numerator / denominator;
        // Hits behind the start or past input.alpha of the ray are ignored.
        if (t < 0.0f || input.alpha < t) {
            return false;
        }
        // Where along the edge: s in [0, 1] is on it.
        float ee = PointList.dot(e, e);
        // A zero-length edge is never hit.
        if (ee == 0.0f) {
            return false;
        }
        // E.g. vertex1 = (0,0), vertex2 = (2,0), hit at (1,0): s = 2 / 4 = 0.5.
        float s = (e.x * (p1.x + t * d.x - vertex1.x) + e.y * (p1.y + t * d.y - vertex1.y)) / ee;
        if (s < 0.0f || 1.0f < s) {
            return false;
        }
        // angle holds the hit fraction t; position holds the world-space normal.
        output.angle = t;
        // The normal faces the side the ray comes from.
        if (numerator > 0.0f) {
            normal.negate();
        }
        Rotation.rotate(xf.rotation, normal, output.position);
        return true;
    }

    @Override
    public final void updateProxy(AABB aabb, ContactFilter xf, int childIndex) {
        PointList v1 = new PointList();
        PointList v2 = new PointList();
        ContactFilter.transform(xf, vertex1, v1);
        ContactFilter.transform(xf, vertex2, v2);
        // The segment's bounds grown by radius on every side.
        aabb.min.set(MathUtils.min(v1.x, v2.x) - radius, MathUtils.min(v1.y, v2.y) - radius);
        aabb.max.set(MathUtils.max(v1.x, v2.x) + radius, MathUtils.max(v1.y, v2.y) + radius);
    }

    /**
     * An edge has no area, so no mass; its center is its midpoint.
     */
    @Override
    public final void applyImpulse(MassData massData, float density) {
        massData.mass = 0.0f;
        massData.center.set(vertex1).add(vertex2).scale(0.5f);
        massData.I = 0.0f;
    }
}
