package app.game;

/**
 * The contact points of two touching shapes, kept in local coordinates so they can be measured
 * again after the bodies move. For CIRCLES localPoint is the center of shape A; for FACE_A
 * (FACE_B) localPoint and localNormal are a point and the normal of the reference face of shape
 * A (B), and each point's localPoint lies on the other shape.
 */
public class Manifold {
    /**
     * At most two points; only the first pointCount hold data.
     */
    public final Point[] points = {new Point(), new Point()};
    public final PointList localNormal = new PointList();
    public final PointList localPoint = new PointList();
    public ManifoldType type;
    public int pointCount;

    public final void set(Manifold other) {
        // Only the valid points are copied; slots past pointCount keep their old values.
        for (int i = 0; i < other.pointCount; i++) {
            points[i].set(other.points[i]);
        }
        localNormal.set(other.localNormal);
        localPoint.set(other.localPoint);
        type = other.type;
        pointCount = other.pointCount;
    }

    public static class Point {
        public final PointList localPoint = new PointList();
        public float normalImpulse;
        public float tangentImpulse;
        /** The features (vertex or face of each shape) that made this point, to match it across steps. */
        public int id;

        final void set(Point other) {
            localPoint.set(other.localPoint);
            normalImpulse = other.normalImpulse;
            tangentImpulse = other.tangentImpulse;
            id = other.id;
        }
    }
}
