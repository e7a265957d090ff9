package app.game;

/**
 * A polyline of count vertices; each of its count - 1 edges is a child with its own broad-phase
 * entry and contacts.
 */
public class ChainShape extends Shape {
    public final PointList[] vertices;
    public final int count;
    private final EdgeShape edge = new EdgeShape();

    public ChainShape(PointList[] points, int count) {
        super(FixtureOwner.CHAIN);
        radius = 0.01f;
        this.count = count;
        // Copies the first count points, so points must hold at least count entries and may be
        // reused afterwards.
        vertices = new PointList[count];
        for (int i = 0; i < count; i++) {
            vertices[i] = new PointList().set(points[i]);
        }
    }

    @Override
    public final Shape copy() {
        ChainShape shape = new ChainShape(vertices, count);
        shape.radius = radius;
        return shape;
    }

    /**
     * The number of edges.
     */
    @Override
    public final int getType() {
        // Collider uses this as its number of broad-phase entries. For example, 4 vertices give 3
        // edges.
        return count - 1;
    }

    /**
     * Writes edge index of the chain into the given edge shape.
     */
    public final void getChildEdge(EdgeShape out, int index) {
        // index runs from 0 to count - 2. Edge i joins vertex i and vertex i + 1.
        out.radius = radius;
        out.vertex1.set(vertices[index]);
        out.vertex2.set(vertices[index + 1]);
    }

    @Override
    public final boolean rayCast(Pose output, SweepData input, ContactFilter xf, int childIndex) {
        // The shared edge is overwritten on every call.
        getChildEdge(edge, childIndex);
        return edge.rayCast(output, input, xf, 0);
    }

    @Override
    public final void updateProxy(AABB aabb, ContactFilter xf, int childIndex) {
        getChildEdge(edge, childIndex);
        edge.updateProxy(aabb, xf, 0);
    }

    /**
     * A chain has no area, so no mass.
     */
    @Override
    public final void applyImpulse(MassData massData, float density) {
        massData.mass = 0.0f;
        massData.center.clear();
        massData.I = 0.0f;
    }
}
