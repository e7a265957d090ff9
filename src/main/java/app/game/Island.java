/*
 * Runs one physics step for the bodies and contacts that were gathered by add after clear. solve
 * copies each body's pose and velocity into the positions and velocities arrays and adds gravity.
 * The ContactSolver then works on those copies: first velocities, then integration, then
 * positions. Afterwards the results are written back to the bodies and sleep is decided.
 * body.index, set in add, records each body's slot in these arrays.
 */
package app.game;

/**
 * The bodies and touching contacts that one step solves together: gravity, the contact solver,
 * integration, and sleep when all of them have rested for half a second.
 */
class Island {
    Body[] bodies = new Body[16];
    int bodyCount;
    private Contact[] contacts = new Contact[16];
    private int contactCount;
    private Sweep[] positions = new Sweep[0];
    private Velocity[] velocities = new Velocity[0];
    private final ContactSolver contactSolver = new ContactSolver();
    private final PointList translation = new PointList();

    void clear() {
        bodyCount = 0;
        contactCount = 0;
    }

    void add(Body body) {
        if (bodyCount == bodies.length) {
            // Doubles the array when it is full, e.g. from 16 to 32 at the 17th body; clear keeps
            // the larger array.
            bodies = java.util.Arrays.copyOf(bodies, bodyCount * 2);
        }
        body.index = bodyCount;
        bodies[bodyCount++] = body;
    }

    void add(Contact contact) {
        if (contactCount == contacts.length) {
            contacts = java.util.Arrays.copyOf(contacts, contactCount * 2);
        }
        contacts[contactCount++] = contact;
    }

    void solve(TimeStep step, PointList gravity) {
        float h = step.dt;
        // The scratch arrays grow to bodies.length rather than bodyCount, so they keep pace with
        // the body array. Only the new slots get fresh objects; the old ones are reused.
        if (positions.length < bodyCount) {
            int old = positions.length;
            positions = java.util.Arrays.copyOf(positions, bodies.length);
            velocities = java.util.Arrays.copyOf(velocities, bodies.length);
            for (int i = old; i < positions.length; i++) {
                positions[i] = new Sweep();
                velocities[i] = new Velocity();
            }
        }

        for (int i = 0; i < bodyCount; i++) {
            Body b = bodies[i];
            // c0 and angle0 keep the pose from the start of this step.
            b.sweep.c0.set(b.sweep.c);
            b.sweep.angle0 = b.sweep.angle;
            Velocity vel = velocities[i];
            vel.v.set(b.linearVelocity);
            vel.w = b.angularVelocity;
            // Only dynamic bodies get gravity, scaled per body; a scale of -1 makes it pull the
            // other way.
            if (b.getType() == BodyType.DYNAMIC) {
                vel.v.x += h * b.gravityScale * gravity.x;
                vel.v.y += h * b.gravityScale * gravity.y;
            }
            positions[i].c.set(b.sweep.c);
            positions[i].a = b.sweep.angle;
        }

        // The order matters: initialize, optionally warm start from the previous step's impulses,
        // iterate, then store the impulses so the next step can warm start.
        contactSolver.init(step, contacts, contactCount, positions, velocities);
        contactSolver.initializeVelocityConstraints();
        if (step.warmStarting) {
            contactSolver.warmStart();
        }
        for (int i = 0; i < step.velocityIterations; i++) {
            contactSolver.solveVelocityConstraints();
        }
        contactSolver.storeImpulses();

        for (int i = 0; i < bodyCount; i++) {
            Velocity vel = velocities[i];
            // At most 2 units and a quarter turn per step.
            translation.set(vel.v).scale(h);
            float t2 = PointList.dot(translation, translation);
            // t2 is the squared move of this step, so 4 means 2 units. E.g. v=(300,0) with h=1/60
            // moves 5 units, t2=25, and v is scaled by 2/5 to 120.
            if (t2 > 4.0f) {
                vel.v.scale(2.0f / MathUtils.sqrt(t2));
            }
            float rotation = h * vel.w;
            // 2.4674012 is (pi/2) squared. E.g. h*w=2 exceeds it, so w is scaled by 1.5708/2,
            // which limits the turn to pi/2.
            if (rotation * rotation > 2.4674012f) {
                vel.w *= 1.5707964f / MathUtils.abs(rotation);
            }
            positions[i].c.x += h * vel.v.x;
            positions[i].c.y += h * vel.v.y;
            positions[i].a += h * vel.w;
        }

        boolean positionSolved = false;
        // Stops at the first pass that reports the error within tolerance. If no pass does,
        // positionSolved stays false and the island cannot sleep below.
        for (int i = 0; i < step.positionIterations; i++) {
            if (contactSolver.solvePositionConstraints()) {
                positionSolved = true;
                break;
            }
        }

        for (int i = 0; i < bodyCount; i++) {
            Body b = bodies[i];
            b.sweep.c.set(positions[i].c);
            b.sweep.angle = positions[i].a;
            b.linearVelocity.set(velocities[i].v);
            b.angularVelocity = velocities[i].w;
            b.synchronizeTransform();
        }

        // Sleep when every moving body has been slower than 0.01 units and 2 degrees per second
        // for half a second.
        float minSleepTime = Float.MAX_VALUE;
        for (int i = 0; i < bodyCount; i++) {
            Body b = bodies[i];
            // Static bodies neither reset nor lower minSleepTime; if every body is static,
            // minSleepTime stays at Float.MAX_VALUE.
            if (b.getType() == BodyType.STATIC) {
                continue;
            }
            // 0.0012184697 is (2 degrees in radians) squared and 0.0001 is 0.01 squared. Any
            // faster body resets its own timer and sets minSleepTime to 0, which keeps the whole
            // island awake.
            if (b.angularVelocity * b.angularVelocity > 0.0012184697f
                    || PointList.dot(b.linearVelocity, b.linearVelocity) > 0.0001f) {
                b.sleepTime = 0.0f;
                minSleepTime = 0.0f;
            } else {
                b.sleepTime += h;
                minSleepTime = MathUtils.min(minSleepTime, b.sleepTime);
            }
        }
        // All bodies, static ones included, sleep together, and only once the smallest timer has
        // reached half a second.
        if (minSleepTime >= 0.5f && positionSolved) {
            for (int i = 0; i < bodyCount; i++) {
                bodies[i].setAwake(false);
            }
        }
    }
}
