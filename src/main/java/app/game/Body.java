package app.game;

/**
 * A rigid body of the world, made by World.createBody. Its colliders give it shape and mass.
 */
public class Body {
    /**
     * Bits of flags. A new body starts with only AWAKE_FLAG set.
     */
    static final int ISLAND_FLAG = 1;
    static final int AWAKE_FLAG = 2;

    int flags = AWAKE_FLAG;
    private final BodyType type;
    World world;
    Body prev;
    /** The next body of the world's list; kept when this body is destroyed. */
    public Body next;
    public Object userData;
    /** Index in the island being solved. */
    public int index;
    /**
     * Position and rotation of the body origin.
     */
    public final ContactFilter transform = new ContactFilter();
    /**
     * Center of mass and angle at the start (c0, angle0) and end (c, angle) of a step. localCenter
     * is the center in body coordinates.
     */
    public final Motion sweep = new Motion();
    final PointList linearVelocity = new PointList();
    float angularVelocity;
    float gravityScale;
    Collider fixtureList;
    ContactEdge contactList;
    float sleepTime;
    public float invMass;
    public float invInertia;
    /**
     * Scratch for synchronizeFixtures, reused on every step.
     */
    private final ContactFilter startTransform = new ContactFilter();

    Body(BodyDef def, World world) {
        this.world = world;
        type = def.type;
        transform.position.set(def.position);
        transform.rotation.set(def.angle);
        sweep.c0.set(def.position);
        sweep.c.set(def.position);
        sweep.angle0 = def.angle;
        sweep.angle = def.angle;
        gravityScale = def.gravityScale;
        // A dynamic body has mass 1 until colliders with density set it. Other types keep inverse
        // mass 0.
        if (type == BodyType.DYNAMIC) {
            invMass = 1.0f;
        }
    }

    /**
     * Attaches a copy of def.shape with def's material, and recomputes the mass. Not during a
     * world step.
     */
    public Collider createFixture(BoxParams def) {
        Collider fixture = new Collider(this, def);
        fixture.createProxies(world.contactManager.broadPhase, transform);
        // Prepended, so the newest collider heads the list and is what getFixture returns.
        fixture.next = fixtureList;
        fixtureList = fixture;
        // A zero-density collider adds no mass, so the mass is left as it was.
        if (def.density > 0.0f) {
            resetMassData();
        }
        // New boxes are paired at the start of the next step.
        world.newFixture = true;
        return fixture;
    }

    /**
     * Sums the mass of the colliders; a dynamic body without any gets mass 1. The center of mass
     * becomes the rotation center, and the velocity of the body origin is kept.
     */
    private void resetMassData() {
        invMass = 0.0f;
        invInertia = 0.0f;
        sweep.localCenter.clear();
        // Bodies that are not dynamic get no mass, and the center stays at the origin.
        if (type != BodyType.DYNAMIC) {
            sweep.c0.set(transform.position);
            sweep.c.set(transform.position);
            sweep.angle0 = sweep.angle;
            return;
        }
        float mass = 0.0f;
        float inertia = 0.0f;
        PointList localCenter = new PointList();
        MassData massData = new MassData();
        for (Collider f = fixtureList; f != null; f = f.next) {
            if (f.getDensity() == 0.0f) {
                continue;
            }
            f.getMassData(massData);
            mass += massData.mass;
            localCenter.x += massData.mass * massData.center.x;
            localCenter.y += massData.mass * massData.center.y;
            inertia += massData.I;
        }
        // Example: colliders of mass 2 at (0, 0) and mass 2 at (2, 0) give mass 4, invMass 0.25
        // and local center (1, 0).
        if (mass > 0.0f) {
            invMass = 1.0f / mass;
            localCenter.scale(invMass);
        } else {
            // No collider has mass, so the body keeps mass 1, as the constructor set.
            mass = 1.0f;
            invMass = 1.0f;
        }
        if (inertia > 0.0f) {
            // Inertia about the center of mass.
            inertia -= mass * PointList.dot(localCenter, localCenter);
            invInertia = 1.0f / inertia;
        }

        // Copied before sweep.c changes, because the velocity correction needs the old center.
        PointList oldCenter = new PointList().set(sweep.c);
        sweep.localCenter.set(localCenter);
        ContactFilter.transform(transform, localCenter, sweep.c);
        sweep.c0.set(sweep.c);
        // v += w x (c - oldCenter)
        PointList.crossToOut(angularVelocity, oldCenter.negate().add(sweep.c), oldCenter);
        // Example: w = 2 with the center moved by (1, 0) adds (0, 2) to v.
        linearVelocity.add(oldCenter);
    }

    public Collider getFixture() {
        return fixtureList;
    }

    public Body getNext() {
        return next;
    }

    public BodyType getType() {
        return type;
    }

    public Object getUserData() {
        return userData;
    }

    /** The body origin in world coordinates. */
    public PointList getPosition() {
        return transform.position;
    }

    public float getAngle() {
        return sweep.angle;
    }

    public ContactFilter getTransform() {
        return transform;
    }

    /** The velocity of the center of mass; the vector itself, to read only. */
    public PointList getLinearVelocity() {
        return linearVelocity;
    }

    /** Ignored by static bodies; a non-zero velocity wakes the body. */
    public void setLinearVelocity(PointList v) {
        if (type == BodyType.STATIC) {
            return;
        }
        // Only a non-zero velocity wakes the body. Setting zero leaves a sleeping body asleep.
        if (PointList.dot(v, v) > 0.0f) {
            setAwake(true);
        }
        linearVelocity.set(v);
    }

    public void setAngularVelocity(float w) {
        if (type == BodyType.STATIC) {
            return;
        }
        // Same rule as setLinearVelocity: only a non-zero w wakes the body.
        if (w * w > 0.0f) {
            setAwake(true);
        }
        angularVelocity = w;
    }

    /** Multiplies the world gravity for this body; a negative scale makes it rise. */
    public void setGravityScale(float gravityScale) {
        this.gravityScale = gravityScale;
    }

    /** A new vector: the world point in body coordinates. */
    public PointList getLocalPoint(PointList worldPoint) {
        PointList out = new PointList();
        ContactFilter.untransform(transform, worldPoint, out);
        return out;
    }

    public boolean isAwake() {
        return (flags & AWAKE_FLAG) != 0;
    }

    /** A body put to sleep stops; waking restarts its sleep timer. */
    void setAwake(boolean awake) {
        // Waking a body that is already awake keeps its sleep timer.
        if (awake) {
            if (!isAwake()) {
                flags |= AWAKE_FLAG;
                sleepTime = 0.0f;
            }
        } else {
            // Sleeping clears both velocities, so a woken body starts at rest.
            flags &= ~AWAKE_FLAG;
            sleepTime = 0.0f;
            linearVelocity.clear();
            angularVelocity = 0.0f;
        }
    }

    /** The transform of the body origin from the sweep's end. */
    void synchronizeTransform() {
        // origin = c - R * localCenter. Example: localCenter (1, 0), angle 90 degrees and c (5, 5)
        // give origin (5, 4).
        transform.rotation.set(sweep.angle);
        Rotation.rotate(transform.rotation, sweep.localCenter, transform.position);
        transform.position.negate().add(sweep.c);
    }

    /** Moves the broad-phase boxes over this step's motion. */
    void synchronizeFixtures() {
        // The same formula at the start of the step (c0, angle0), written into the reused
        // startTransform.
        ContactFilter xf1 = startTransform;
        xf1.rotation.set(sweep.angle0);
        Rotation.rotate(xf1.rotation, sweep.localCenter, xf1.position);
        xf1.position.negate().add(sweep.c0);
        // Each collider's boxes then cover both poses.
        for (Collider f = fixtureList; f != null; f = f.next) {
            f.synchronize(world.contactManager.broadPhase, xf1, transform);
        }
    }
}
