package app.game;

/**
 * The physics world a level runs in: its bodies, their contacts, and the step that moves them.
 * Bodies and colliders are made and destroyed between steps, never inside one.
 */
public class World {
    final ContactManager contactManager = new ContactManager(this);
    /** Set when a collider was added: the next step first looks for its new contacts. */
    boolean newFixture;
    private Body bodyList;
    private final PointList gravity = new PointList();
    private final TimeStep step = new TimeStep();
    private float inverseDeltaTime0;
    private final Island island = new Island();
    /**
     * Grown in solve to the body count. A body is pushed at most once per island, since its flag
     * is set on push, so that many slots always suffice.
     */
    private Body[] stack = new Body[16];
    private final Collision collision = new Collision();
    private final Distance distance = new Distance();
    private final SweepInterpolator raycastWrapper = new SweepInterpolator();
    private final SweepData raycastInput = new SweepData();

    // Scratch vectors and rotations for the joint solvers: pop, then push back as many.
    private final PointList[] points = new PointList[32];
    private int pointIndex;
    private final Rotation[] rotations = new Rotation[16];
    private int rotationIndex;

    public World(PointList gravity) {
        this.gravity.set(gravity);
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointList();
        }
        for (int i = 0; i < rotations.length; i++) {
            rotations[i] = new Rotation();
        }
        raycastWrapper.frames = contactManager.broadPhase;
    }

    /** The one listener told of every contact's begin and end. */
    public void setContactListener(ContactListener listener) {
        contactManager.contactListener = listener;
    }

    /**
     * The first body of the list; Body.getNext() gives the rest. New bodies go to the front, so a
     * loop over the list already running does not reach them.
     */
    public Body getBodyList() {
        return bodyList;
    }

    public Body createBody(BodyDef def) {
        Body body = new Body(def, this);
        body.next = bodyList;
        if (bodyList != null) {
            bodyList.prev = body;
        }
        bodyList = body;
        return body;
    }

    /**
     * Removes the body with its colliders and contacts; touching contacts report their end, and
     * the bodies it touched wake. The body keeps its next link, so a loop over the list may
     * destroy the body it stands on. A body already destroyed is left alone.
     */
    public void destroyBody(Body body) {
        if (body.world != this) {
            return;
        }
        ContactEdge edge = body.contactList;
        while (edge != null) {
            ContactEdge gone = edge;
            // The next edge is read before the contact is destroyed, so the walk never reads an
            // edge whose contact is gone.
            edge = edge.next;
            // What rested on the body falls.
            gone.other.setAwake(true);
            contactManager.destroy(gone.contact);
        }
        body.contactList = null;
        for (Collider f = body.fixtureList; f != null; f = f.next) {
            f.destroyProxies(contactManager.broadPhase);
        }
        if (body.prev != null) {
            body.prev.next = body.next;
        }
        if (body.next != null) {
            body.next.prev = body.prev;
        }
        if (body == bodyList) {
            bodyList = body.next;
        }
        // Marks the body destroyed; a second call returns at the world check above.
        body.world = null;
    }

    /**
     * Advances the world by dt seconds: updates contacts (reporting begins and ends), solves
     * each island of touching awake bodies with the given iterations, and finds new contacts.
     */
    public void step(float dt, int velocityIterations, int positionIterations) {
        // Contacts of colliders added since the last step are found first, so this step's collide
        // already updates them.
        if (newFixture) {
            contactManager.findNewContacts();
            newFixture = false;
        }
        step.dt = dt;
        step.velocityIterations = velocityIterations;
        step.positionIterations = positionIterations;
        // A zero or negative dt gives 0 instead of dividing by it.
        step.inverseDeltaTime = dt > 0.0f ? 1.0f / dt : 0.0f;
        // The ratio of this step to the last: after a step of 1/60 s, inverseDeltaTime0 is 60, and
        // dt = 1/30 gives 2. It is 0 on the first step and after a step with dt of 0.
        step.dtRatio = inverseDeltaTime0 * dt;
        step.warmStarting = true;

        contactManager.collide();
        // With a dt of 0, contacts are still updated and reported, but no body moves.
        if (dt > 0.0f) {
            solve();
        }
        inverseDeltaTime0 = step.inverseDeltaTime;
    }

    private void solve() {
        int bodyCount = 0;
        for (Body b = bodyList; b != null; b = b.next) {
            // Island flags are cleared on every body and contact first, so each solve starts with
            // none marked.
            b.flags &= ~Body.ISLAND_FLAG;
            bodyCount++;
        }
        for (Contact c = contactManager.contactList; c != null; c = c.next) {
            c.flags &= ~Contact.ISLAND_FLAG;
        }
        if (stack.length < bodyCount) {
            stack = new Body[bodyCount];
        }

        // Grow an island from each awake moving body over touching contacts; static bodies join
        // but do not carry it on.
        for (Body seed = bodyList; seed != null; seed = seed.next) {
            if ((seed.flags & Body.ISLAND_FLAG) != 0 || !seed.isAwake() || seed.getType() == BodyType.STATIC) {
                continue;
            }
            island.clear();
            int stackCount = 0;
            stack[stackCount++] = seed;
            seed.flags |= Body.ISLAND_FLAG;
            while (stackCount > 0) {
                Body b = stack[--stackCount];
                island.add(b);
                // A sleeping body reached through a touching contact is woken and solved with the
                // rest.
                b.setAwake(true);
                // Stopping at static bodies keeps everything resting on shared ground from merging
                // into one island.
                if (b.getType() == BodyType.STATIC) {
                    continue;
                }
                for (ContactEdge ce = b.contactList; ce != null; ce = ce.next) {
                    Contact contact = ce.contact;
                    // Each contact is seen from both of its bodies; the flag adds it to the island
                    // once.
                    if ((contact.flags & Contact.ISLAND_FLAG) != 0 || !contact.isTouching()) {
                        continue;
                    }
                    island.add(contact);
                    contact.flags |= Contact.ISLAND_FLAG;
                    Body other = ce.other;
                    if ((other.flags & Body.ISLAND_FLAG) != 0) {
                        continue;
                    }
                    stack[stackCount++] = other;
                    other.flags |= Body.ISLAND_FLAG;
                }
            }
            island.solve(step, gravity);
            // A static body may join other islands too.
            for (int i = 0; i < island.bodyCount; i++) {
                Body b = island.bodies[i];
                if (b.getType() == BodyType.STATIC) {
                    b.flags &= ~Body.ISLAND_FLAG;
                }
            }
        }

        // Only bodies that were solved moved.
        for (Body b = bodyList; b != null; b = b.next) {
            // On a non-static body, the flag means some island held it in this step.
            if ((b.flags & Body.ISLAND_FLAG) != 0 && b.getType() != BodyType.STATIC) {
                b.synchronizeFixtures();
            }
        }
        // Runs after the fixtures are synchronized, so contacts come from the moved positions.
        contactManager.findNewContacts();
    }

    /**
     * Casts the segment p1-p2 and calls the callback for each collider it crosses, with the point,
     * normal and fraction where it enters; the callback's result clips the segment (1 goes on past
     * every hit, 0 stops).
     */
    public void checkSegment(RayCastCallback callback, PointList p1, PointList p2) {
        raycastWrapper.callback = callback;
        raycastInput.center0.set(p1);
        raycastInput.center.set(p2);
        // An alpha of 1 casts the full segment from p1 to p2.
        raycastInput.alpha = 1.0f;
        contactManager.broadPhase.query(raycastWrapper, raycastInput);
    }

    /**
     * The contact kind for two colliders, or null when their shapes do not collide. Polygons and
     * circles come as fixture A before circles, and edges and chains before the rest.
     */
    Contact createContact(Collider fixtureA, int indexA, Collider fixtureB, int indexB) {
        Contact c = contactFor(fixtureA.getType(), fixtureB.getType());
        if (c != null) {
            c.init(fixtureA, indexA, fixtureB, indexB);
            return c;
        }
        // Example: a circle A and a polygon B find nothing in the first order, then get a
        // CircleContact with the polygon as fixture A. A chain with a circle, or two edges, gets
        // null both ways.
        c = contactFor(fixtureB.getType(), fixtureA.getType());
        if (c != null) {
            c.init(fixtureB, indexB, fixtureA, indexA);
        }
        return c;
    }

    private Contact contactFor(FixtureOwner a, FixtureOwner b) {
        if (b == FixtureOwner.POLYGON) {
            switch (a) {
            case POLYGON:
                return new BoxContact(this);
            case EDGE:
                return new EdgePolygonContact(this);
            case CHAIN:
                return new ChainPolygonContact(this);
            default:
                return null;
            }
        }
        if (b == FixtureOwner.CIRCLE) {
            switch (a) {
            case CIRCLE:
            case POLYGON:
                return new CircleContact(this);
            case EDGE:
                return new EdgeCircleContact(this);
            default:
                return null;
            }
        }
        return null;
    }

    public Collision getCollision() {
        return collision;
    }

    public Distance getDistanceSolver() {
        return distance;
    }

    /**
     * At most 32 points and 16 rotations may be out at once; one more overruns the array. Each
     * push must return exactly as many as were popped, in stack order.
     */
    public PointList popPoint() {
        return points[pointIndex++];
    }

    public Rotation popRotation() {
        return rotations[rotationIndex++];
    }

    public void pushPoint(int count) {
        pointIndex -= count;
    }

    public void pushRotation(int count) {
        rotationIndex -= count;
    }
}
