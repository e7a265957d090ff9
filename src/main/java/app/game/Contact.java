package app.game;

/**
 * A pair of colliders whose boxes overlap, in the world's contact list and in the contact lists
 * of both bodies. The subclass of each pair of shape kinds fills the manifold.
 */
public abstract class Contact {
    /**
     * These are bits in flags, so each must stay a distinct power of two to be set and cleared on
     * its own.
     */
    static final int ISLAND_FLAG = 1;
    static final int TOUCHING_FLAG = 2;

    int flags;
    Contact prev;
    Contact next;
    final ContactEdge nodeA = new ContactEdge();
    final ContactEdge nodeB = new ContactEdge();
    protected Collider fixtureA;
    protected Collider fixtureB;
    protected int indexA;
    protected int indexB;
    final Manifold manifold = new Manifold();
    private final Manifold oldManifold = new Manifold();
    float friction;
    float restitution;
    protected final World world;

    protected Contact(World world) {
        this.world = world;
    }

    public void init(Collider fixtureA, int indexA, Collider fixtureB, int indexB) {
        this.fixtureA = fixtureA;
        this.indexA = indexA;
        this.fixtureB = fixtureB;
        this.indexB = indexB;
        // With zero points, the first update has nothing old to carry impulses from.
        manifold.pointCount = 0;
        // Rough surfaces win for friction, bouncy ones for restitution.
        friction = MathUtils.sqrt(fixtureA.getFriction() * fixtureB.getFriction());
        restitution = MathUtils.max(fixtureA.getRestitution(), fixtureB.getRestitution());
    }

    public Collider getFixtureA() {
        return fixtureA;
    }

    public Collider getFixtureB() {
        return fixtureB;
    }

    public boolean isTouching() {
        return (flags & TOUCHING_FLAG) != 0;
    }

    /**
     * Fills the manifold for the shapes at the given transforms of bodies A and B.
     */
    public abstract void evaluate(Manifold manifold, ContactFilter xfA, ContactFilter xfB);

    /**
     * Recomputes the manifold, carries the impulses of points that persist over to warm start
     * the solver, and reports a start or end of touching.
     */
    void update(ContactListener listener) {
        // Copy before evaluate overwrites the manifold, because the carried impulses are read from
        // the old points.
        oldManifold.set(manifold);
        boolean wasTouching = isTouching();
        Body bodyA = fixtureA.getBody();
        Body bodyB = fixtureB.getBody();
        evaluate(manifold, bodyA.transform, bodyB.transform);
        boolean touching = manifold.pointCount > 0;

        for (int i = 0; i < manifold.pointCount; i++) {
            Manifold.Point point = manifold.points[i];
            // A point with no matching id in the old manifold starts from zero impulse.
            point.normalImpulse = 0.0f;
            point.tangentImpulse = 0.0f;
            for (int j = 0; j < oldManifold.pointCount; j++) {
                Manifold.Point old = oldManifold.points[j];
                // An id names the same feature pair across steps, and the first match wins.
                if (old.id == point.id) {
                    point.normalImpulse = old.normalImpulse;
                    point.tangentImpulse = old.tangentImpulse;
                    break;
                }
            }
        }

        if (touching) {
            flags |= TOUCHING_FLAG;
        } else {
            flags &= ~TOUCHING_FLAG;
        }
        // Both bodies are woken only when touching changes, and they are woken even when there is
        // no listener.
        if (touching != wasTouching) {
            bodyA.setAwake(true);
            bodyB.setAwake(true);
            if (listener != null) {
                if (touching) {
                    listener.beginContact(this);
                } else {
                    listener.endContact(this);
                }
            }
        }
    }
}
