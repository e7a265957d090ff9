package app.game;

/**
 * A shape attached to a body, with its material; made by Body.createFixture. Each child of the
 * shape has an entry in the world's broad-phase.
 */
public class Collider {
    Collider next;
    private final Body body;
    private final Shape shape;
    private final float density;
    private final float friction;
    private final float restitution;
    private final Item[] proxies;
    private int proxyCount;
    private final AABB aabb1 = new AABB();
    private final AABB aabb2 = new AABB();
    private final PointList displacement = new PointList();

    Collider(Body body, BoxParams def) {
        this.body = body;
        // The shape is copied, so def and its shape may be reused.
        shape = def.shape.copy();
        density = def.density;
        friction = def.friction;
        restitution = def.restitution;
        // One broad-phase entry per child of the shape. For a chain, that is one per edge.
        proxies = new Item[shape.getType()];
        for (int i = 0; i < proxies.length; i++) {
            proxies[i] = new Item();
        }
    }

    public Body getBody() {
        return body;
    }

    public Shape getShape() {
        return shape;
    }

    public FixtureOwner getType() {
        return shape.getParent();
    }

    public float getDensity() {
        return density;
    }

    public float getFriction() {
        return friction;
    }

    public float getRestitution() {
        return restitution;
    }

    /**
     * The box of child childIndex as the last step left it: around its move over that step.
     */
    public AABB getAabb(int childIndex) {
        return proxies[childIndex].aabb;
    }

    /**
     * Ray cast against child childIndex at the body's current place.
     */
    public boolean collides(Pose output, SweepData input, int childIndex) {
        return shape.rayCast(output, input, body.transform, childIndex);
    }

    void getMassData(MassData massData) {
        shape.applyImpulse(massData, density);
    }

    int getProxyId(int childIndex) {
        return proxies[childIndex].id;
    }

    void createProxies(PairManager broadPhase, ContactFilter xf) {
        // proxyCount is 0 until here, so synchronize and destroyProxies touch nothing before
        // createProxies.
        proxyCount = proxies.length;
        for (int i = 0; i < proxyCount; i++) {
            Item proxy = proxies[i];
            shape.updateProxy(proxy.aabb, xf, i);
            proxy.fixture = this;
            proxy.childIndex = i;
            // The id is kept for moveProxy and destroyProxy. The proxy itself is the user data,
            // linking back to this collider and child.
            proxy.id = broadPhase.createProxy(proxy.aabb, proxy);
        }
    }

    void destroyProxies(PairManager broadPhase) {
        for (int i = 0; i < proxyCount; i++) {
            broadPhase.destroyProxy(proxies[i].id);
            // -1 marks an entry that has left the broad-phase. proxyCount 0 then makes another
            // destroy do nothing.
            proxies[i].id = -1;
        }
        proxyCount = 0;
    }

    /**
     * Moves the broad-phase entries to cover the shape at both xf1 (start of the step) and xf2
     * (end).
     */
    void synchronize(PairManager broadPhase, ContactFilter xf1, ContactFilter xf2) {
        // The body origin's move over the step, passed to moveProxy.
        displacement.set(xf2.position).subtract(xf1.position);
        for (int i = 0; i < proxyCount; i++) {
            Item proxy = proxies[i];
            shape.updateProxy(aabb1, xf1, i);
            shape.updateProxy(aabb2, xf2, i);
            // The union of the start and end boxes covers the whole move of the step.
            proxy.aabb.union(aabb1, aabb2);
            broadPhase.moveProxy(proxy.id, proxy.aabb, displacement);
        }
    }
}
