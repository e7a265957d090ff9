/*
 * Resolves contact for an island in one step. init copies each contact's body indices, masses and
 * local manifold geometry into reused constraint slots, and keeps the shared positions and
 * velocities arrays; every later method reads and writes those arrays by body index.
 * initializeVelocityConstraints turns manifolds into world points, effective masses and bounce
 * targets. warmStart applies the carried impulses, solveVelocityConstraints refines them on each
 * call, and storeImpulses writes them back into the contacts. solvePositionConstraints re-measures
 * each point from current positions and nudges bodies apart. Scratch vectors in fields are shared
 * by all methods, so calls on one instance must not overlap.
 */
package app.game;

/**
 * Sequential impulses on the touching contacts of an island: friction and non-penetration on the
 * velocities (two points of a manifold solved as one block), then a push apart on the positions.
 */
class ContactSolver {

    /**
     * Per-point velocity state: lever arms from each body's center to the world contact point, the
     * accumulated impulses, and the inverse effective masses along the normal and the tangent.
     */
    private static class VelocityPoint {
        final PointList rA = new PointList();
        final PointList rB = new PointList();
        float normalImpulse;
        float tangentImpulse;
        float normalMass;
        float tangentMass;
        /**
         * Target normal separation speed after the solve; stays zero unless the bodies approached
         * fast enough to bounce.
         */
        float velocityBias;
    }

    private static class VelocityConstraint {
        /**
         * Only two slots, so a manifold must hold at most two points.
         */
        final VelocityPoint[] points = {new VelocityPoint(), new VelocityPoint()};
        final PointList normal = new PointList();
        // K and its inverse for the two-point block.
        float k11, k12, k22;
        /**
         * Inverse of the 2x2 matrix K; set only when the two-point block is kept.
         */
        float nm11, nm12, nm22;
        float friction;
        float restitution;
        int indexA, indexB;
        float invMassA, invMassB, invIA, invIB;
        /**
         * May drop from two to one in initializeVelocityConstraints; every later loop uses this
         * count, not the manifold's.
         */
        int pointCount;
        Contact contact;
    }

    /**
     * Geometry kept in body-local frames so solvePositionConstraints can re-measure points as the
     * positions move during iteration.
     */
    private static class PositionConstraint {
        final PointList[] localPoints = {new PointList(), new PointList()};
        final PointList localNormal = new PointList();
        final PointList localPoint = new PointList();
        final PointList localCenterA = new PointList();
        final PointList localCenterB = new PointList();
        int indexA, indexB;
        float invMassA, invMassB, invIA, invIB;
        ManifoldType type;
        float radiusA, radiusB;
        int pointCount;
    }

    /**
     * Slots are reused across steps and may be longer than count; only the first count are live.
     */
    private VelocityConstraint[] velocityConstraints = new VelocityConstraint[0];
    private PositionConstraint[] positionConstraints = new PositionConstraint[0];
    private int count;
    /**
     * Indexed by Body.index, not by contact; the caller's arrays are written in place.
     */
    private Sweep[] positions;
    private Velocity[] velocities;
    private final WorldManifold worldManifold = new WorldManifold();
    private final ContactFilter xfA = new ContactFilter();
    private final ContactFilter xfB = new ContactFilter();
    /**
     * Scratch outputs: dv from relativeVelocity; normal, point and planePoint from measure; rA and
     * rB for position pushes.
     */
    private final PointList tangent = new PointList();
    private final PointList dv = new PointList();
    private final PointList normal = new PointList();
    private final PointList point = new PointList();
    private final PointList planePoint = new PointList();
    private final PointList rA = new PointList();
    private final PointList rB = new PointList();

    void init(TimeStep step, Contact[] contacts, int count, Sweep[] positions, Velocity[] velocities) {
        this.count = count;
        this.positions = positions;
        this.velocities = velocities;
        // Grows to twice the needed size and creates objects only for new slots. For example,
        // length 0 with count 3 gives 6 slots; a later count of 7 gives 14, filling slots 6 to 13.
        if (velocityConstraints.length < count) {
            int old = velocityConstraints.length;
            velocityConstraints = java.util.Arrays.copyOf(velocityConstraints, count * 2);
            positionConstraints = java.util.Arrays.copyOf(positionConstraints, count * 2);
            for (int i = old; i < count * 2; i++) {
                velocityConstraints[i] = new VelocityConstraint();
                positionConstraints[i] = new PositionConstraint();
            }
        }
        for (int i = 0; i < count; i++) {
            Contact contact = contacts[i];
            Body bodyA = contact.fixtureA.getBody();
            Body bodyB = contact.fixtureB.getBody();
            Manifold manifold = contact.manifold;

            VelocityConstraint vc = velocityConstraints[i];
            vc.friction = contact.friction;
            vc.restitution = contact.restitution;
            vc.indexA = bodyA.index;
            vc.indexB = bodyB.index;
            vc.invMassA = bodyA.invMass;
            vc.invMassB = bodyB.invMass;
            vc.invIA = bodyA.invInertia;
            vc.invIB = bodyB.invInertia;
            vc.contact = contact;
            vc.pointCount = manifold.pointCount;

            PositionConstraint pc = positionConstraints[i];
            pc.indexA = bodyA.index;
            pc.indexB = bodyB.index;
            pc.invMassA = bodyA.invMass;
            pc.invMassB = bodyB.invMass;
            pc.invIA = bodyA.invInertia;
            pc.invIB = bodyB.invInertia;
            pc.localCenterA.set(bodyA.sweep.localCenter);
            pc.localCenterB.set(bodyB.sweep.localCenter);
            pc.localNormal.set(manifold.localNormal);
            pc.localPoint.set(manifold.localPoint);
            pc.pointCount = manifold.pointCount;
            pc.radiusA = contact.fixtureA.getShape().radius;
            pc.radiusB = contact.fixtureB.getShape().radius;
            pc.type = manifold.type;

            for (int j = 0; j < manifold.pointCount; j++) {
                Manifold.Point cp = manifold.points[j];
                VelocityPoint vcp = vc.points[j];
                // Warm start from last step's impulses, scaled for a changed dt.
                vcp.normalImpulse = step.warmStarting ? step.dtRatio * cp.normalImpulse : 0.0f;
                // For example, a stored normal impulse of 4 with a dtRatio of 0.5 starts this step
                // at 2.
                vcp.tangentImpulse = step.warmStarting ? step.dtRatio * cp.tangentImpulse : 0.0f;
                pc.localPoints[j].set(cp.localPoint);
            }
        }
    }

    /**
     * Builds xfA and xfB from the sweeps: the origin is the center c minus the rotated local
     * center, because c is the center of mass and not the body origin.
     */
    private void setTransforms(Sweep pA, PointList localCenterA, Sweep pB, PointList localCenterB) {
        xfA.rotation.set(pA.a);
        xfB.rotation.set(pB.a);
        Rotation.rotate(xfA.rotation, localCenterA, xfA.position);
        xfA.position.negate().add(pA.c);
        Rotation.rotate(xfB.rotation, localCenterB, xfB.position);
        xfB.position.negate().add(pB.c);
    }

    void initializeVelocityConstraints() {
        for (int i = 0; i < count; i++) {
            VelocityConstraint vc = velocityConstraints[i];
            PositionConstraint pc = positionConstraints[i];
            Sweep pA = positions[vc.indexA];
            Sweep pB = positions[vc.indexB];
            Velocity velA = velocities[vc.indexA];
            Velocity velB = velocities[vc.indexB];
            float mA = vc.invMassA, mB = vc.invMassB, iA = vc.invIA, iB = vc.invIB;

            setTransforms(pA, pc.localCenterA, pB, pc.localCenterB);
            // World points and normal depend on the current positions, so this must run after
            // positions for the step are set.
            worldManifold.computeContactPoints(vc.contact.manifold, xfA, pc.radiusA, xfB, pc.radiusB);
            vc.normal.set(worldManifold.normal);
            // Writes the tangent direction for this constraint into the shared scratch vector.
            PointList.scaleTo(vc.normal, 1.0f, tangent);

            for (int j = 0; j < vc.pointCount; j++) {
                VelocityPoint vcp = vc.points[j];
                vcp.rA.set(worldManifold.points[j]).subtract(pA.c);
                vcp.rB.set(worldManifold.points[j]).subtract(pB.c);

                float rnA = PointList.cross(vcp.rA, vc.normal);
                float rnB = PointList.cross(vcp.rB, vc.normal);
                float kNormal = mA + mB + iA * rnA * rnA + iB * rnB * rnB;
                // A zero K means neither body can move along this direction, for example two
                // infinite masses. The mass is set to zero, so no impulse is applied.
                vcp.normalMass = kNormal > 0.0f ? 1.0f / kNormal : 0.0f;

                float rtA = PointList.cross(vcp.rA, tangent);
                float rtB = PointList.cross(vcp.rB, tangent);
                float kTangent = mA + mB + iA * rtA * rtA + iB * rtB * rtB;
                vcp.tangentMass = kTangent > 0.0f ? 1.0f / kTangent : 0.0f;

                // Bounce only on approach faster than 1 unit per second.
                vcp.velocityBias = 0.0f;
                relativeVelocity(velA, velB, vcp);
                float vRel = PointList.dot(vc.normal, dv);
                if (vRel < -1.0f) {
                    // For example, with restitution 0.5 and a normal approach speed of -4, the
                    // target separation speed is 2. At -0.8 the bias stays zero.
                    vcp.velocityBias = -vc.restitution * vRel;
                }
            }

            if (vc.pointCount == 2) {
                VelocityPoint cp1 = vc.points[0];
                VelocityPoint cp2 = vc.points[1];
                float rn1A = PointList.cross(cp1.rA, vc.normal);
                float rn1B = PointList.cross(cp1.rB, vc.normal);
                float rn2A = PointList.cross(cp2.rA, vc.normal);
                float rn2B = PointList.cross(cp2.rB, vc.normal);
                float k11 = mA + mB + iA * rn1A * rn1A + iB * rn1B * rn1B;
                float k22 = mA + mB + iA * rn2A * rn2A + iB * rn2B * rn2B;
                float k12 = mA + mB + iA * rn1A * rn2A + iB * rn1B * rn2B;
                float det = k11 * k22 - k12 * k12;
                // Limits the condition number of K. With k11 = k22 = 2 and k12 = 1.9, det = 0.39
                // and 4 < 390, so the block is kept. With k12 = 1.999, det is about 0.004 and 4 is
                // not below about 4.0, so one point is dropped.
                if (k11 * k11 < 1000.0f * det) {
                    // Well conditioned: solve both points as one block.
                    vc.k11 = k11;
                    vc.k12 = k12;
                    vc.k22 = k22;
                    float invDet = 1.0f / det;
                    // Closed-form inverse of the symmetric 2x2 matrix: swap the diagonal, negate
                    // k12, divide by det.
                    vc.nm11 = invDet * k22;
                    vc.nm12 = -invDet * k12;
                    vc.nm22 = invDet * k11;
                } else {
                    // The points are nearly the same constraint: keep one.
                    vc.pointCount = 1;
                }
            }
        }
    }

    /** dv = velocity of B at rB less velocity of A at rA. */
    private void relativeVelocity(Velocity velA, Velocity velB, VelocityPoint vcp) {
        // Adds each body's angular velocity times its lever arm: w x r = (-w r.y, w r.x).
        dv.x = velB.v.x - velB.w * vcp.rB.y - velA.v.x + velA.w * vcp.rA.y;
        dv.y = velB.v.y + velB.w * vcp.rB.x - velA.v.y - velA.w * vcp.rA.x;
    }

    /** Applies impulse (px, py) at the point: -P to A and +P to B. */
    private static void applyImpulse(VelocityConstraint vc, Velocity velA, Velocity velB, VelocityPoint vcp,
            float px, float py) {
        velA.v.x -= vc.invMassA * px;
        velA.v.y -= vc.invMassA * py;
        // The angular change uses the 2D cross of the lever arm and the impulse, scaled by inverse
        // inertia.
        velA.w -= vc.invIA * (vcp.rA.x * py - vcp.rA.y * px);
        velB.v.x += vc.invMassB * px;
        velB.v.y += vc.invMassB * py;
        velB.w += vc.invIB * (vcp.rB.x * py - vcp.rB.y * px);
    }

    void warmStart() {
        for (int i = 0; i < count; i++) {
            VelocityConstraint vc = velocityConstraints[i];
            // Recomputed here because tangent is shared scratch, overwritten by other constraints.
            PointList.scaleTo(vc.normal, 1.0f, tangent);
            for (int j = 0; j < vc.pointCount; j++) {
                VelocityPoint vcp = vc.points[j];
                applyImpulse(vc, velocities[vc.indexA], velocities[vc.indexB], vcp,
                        vcp.normalImpulse * vc.normal.x + vcp.tangentImpulse * tangent.x,
                        vcp.normalImpulse * vc.normal.y + vcp.tangentImpulse * tangent.y);
            }
        }
    }

    void solveVelocityConstraints() {
        for (int i = 0; i < count; i++) {
            VelocityConstraint vc = velocityConstraints[i];
            Velocity velA = velocities[vc.indexA];
            Velocity velB = velocities[vc.indexB];
            PointList n = vc.normal;
            PointList.scaleTo(n, 1.0f, tangent);

            // Friction first: its bound depends on the normal impulse.
            for (int j = 0; j < vc.pointCount; j++) {
                VelocityPoint vcp = vc.points[j];
                relativeVelocity(velA, velB, vcp);
                float lambda = -vcp.tangentMass * PointList.dot(dv, tangent);
                float maxFriction = vc.friction * vcp.normalImpulse;
                // The friction total stays within plus or minus friction times the normal total.
                // With friction 0.5 and normal impulse 4, the bound is 2. A total of 1.5 plus
                // lambda 1 clamps to 2, so only 0.5 is applied. With no normal impulse, no
                // friction is applied.
                float newImpulse = MathUtils.clamp(vcp.tangentImpulse + lambda, -maxFriction, maxFriction);
                lambda = newImpulse - vcp.tangentImpulse;
                vcp.tangentImpulse = newImpulse;
                applyImpulse(vc, velA, velB, vcp, lambda * tangent.x, lambda * tangent.y);
            }

            if (vc.pointCount == 1) {
                VelocityPoint vcp = vc.points[0];
                relativeVelocity(velA, velB, vcp);
                float lambda = -vcp.normalMass * (PointList.dot(dv, n) - vcp.velocityBias);
                // The accumulated impulse may only push.
                float newImpulse = MathUtils.max(vcp.normalImpulse + lambda, 0.0f);
                lambda = newImpulse - vcp.normalImpulse;
                vcp.normalImpulse = newImpulse;
                applyImpulse(vc, velA, velB, vcp, lambda * n.x, lambda * n.y);
                continue;
            }

            // Two points: find x >= 0 with vn = K x + b >= 0 and x . vn = 0 (a linear
            // complementarity problem), trying each set of active points in turn.
            VelocityPoint cp1 = vc.points[0];
            VelocityPoint cp2 = vc.points[1];
            float a1 = cp1.normalImpulse;
            float a2 = cp2.normalImpulse;
            relativeVelocity(velA, velB, cp1);
            float vn1 = PointList.dot(dv, n);
            relativeVelocity(velA, velB, cp2);
            float vn2 = PointList.dot(dv, n);
            // b is the normal velocity with the accumulated impulses a taken out, so x solves for
            // the new totals, not increments.
            float b1 = vn1 - cp1.velocityBias - (vc.k11 * a1 + vc.k12 * a2);
            float b2 = vn2 - cp2.velocityBias - (vc.k12 * a1 + vc.k22 * a2);

            float x1, x2;
            // Both points active.
            x1 = -(vc.nm11 * b1 + vc.nm12 * b2);
            x2 = -(vc.nm12 * b1 + vc.nm22 * b2);
            // Written as a negation so a NaN result also falls through to the next case.
            if (!(x1 >= 0.0f && x2 >= 0.0f)) {
                // Only the first.
                x1 = -cp1.normalMass * b1;
                x2 = 0.0f;
                // With only point one pushing, point two's resulting normal velocity must not be
                // negative.
                vn2 = vc.k12 * x1 + b2;
                if (!(x1 >= 0.0f && vn2 >= 0.0f)) {
                    // Only the second.
                    x1 = 0.0f;
                    x2 = -cp2.normalMass * b2;
                    vn1 = vc.k12 * x2 + b1;
                    if (!(x2 >= 0.0f && vn1 >= 0.0f)) {
                        // Neither.
                        x1 = 0.0f;
                        x2 = 0.0f;
                        // With no pushing at all, both separation speeds must already be
                        // non-negative.
                        if (!(b1 >= 0.0f && b2 >= 0.0f)) {
                            // No solution: leave the impulses as they are.
                            continue;
                        }
                    }
                }
            }
            // Applies only the difference from the old totals, keeping velocities consistent with
            // the stored impulses.
            float d1 = x1 - a1;
            float d2 = x2 - a2;
            applyImpulse(vc, velA, velB, cp1, d1 * n.x, d1 * n.y);
            applyImpulse(vc, velA, velB, cp2, d2 * n.x, d2 * n.y);
            cp1.normalImpulse = x1;
            cp2.normalImpulse = x2;
        }
    }

    /** Keeps the impulses in the manifolds to warm start the next step. */
    void storeImpulses() {
        for (int i = 0; i < count; i++) {
            VelocityConstraint vc = velocityConstraints[i];
            Manifold manifold = vc.contact.manifold;
            // Uses vc.pointCount, so when a block was reduced to one point only the first manifold
            // point is written.
            for (int j = 0; j < vc.pointCount; j++) {
                manifold.points[j].normalImpulse = vc.points[j].normalImpulse;
                manifold.points[j].tangentImpulse = vc.points[j].tangentImpulse;
            }
        }
    }

    /**
     * Pushes overlapping bodies apart, a fifth of the overlap beyond a linear slop at a time and
     * at most 0.2 per point. True when no overlap exceeds three linear slops.
     */
    boolean solvePositionConstraints() {
        // Starts at zero, so separated points never raise the result.
        float minSeparation = 0.0f;
        for (int i = 0; i < count; i++) {
            PositionConstraint pc = positionConstraints[i];
            Sweep pA = positions[pc.indexA];
            Sweep pB = positions[pc.indexB];
            float mA = pc.invMassA, mB = pc.invMassB, iA = pc.invIA, iB = pc.invIB;

            for (int j = 0; j < pc.pointCount; j++) {
                // Rebuilt for each point because the previous point's push moved pA and pB.
                setTransforms(pA, pc.localCenterA, pB, pc.localCenterB);
                float separation = measure(pc, j);
                rA.set(point).subtract(pA.c);
                rB.set(point).subtract(pB.c);
                minSeparation = MathUtils.min(minSeparation, separation);

                // Aims to remove a fifth of the overlap past a slop of 0.005, capped at 0.2. A
                // separation of -0.03 gives C = -0.005; -2 gives -0.399, clamped to -0.2; a
                // positive separation gives 0 and no push.
                float C = MathUtils.clamp(0.2f * (separation + 0.005f), -0.2f, 0.0f);
                float rnA = PointList.cross(rA, normal);
                float rnB = PointList.cross(rB, normal);
                float K = mA + mB + iA * rnA * rnA + iB * rnB * rnB;
                // Zero K, when both bodies are immovable here, leaves the positions unchanged.
                float impulse = K > 0.0f ? -C / K : 0.0f;
                float px = impulse * normal.x;
                float py = impulse * normal.y;

                pA.c.x -= mA * px;
                pA.c.y -= mA * py;
                pA.a -= iA * (rA.x * py - rA.y * px);
                pB.c.x += mB * px;
                pB.c.y += mB * py;
                pB.a += iB * (rB.x * py - rB.y * px);
            }
        }
        // -0.015 is three times the 0.005 slop.
        return minSeparation >= -0.015f;
    }

    /** Sets normal (A to B) and point of manifold point index at xfA, xfB; returns the separation. */
    private float measure(PositionConstraint pc, int index) {
        switch (pc.type) {
        case CIRCLES:
            // Circle case: localPoint is A's center and localPoints[0] is B's; the index is
            // ignored. The separation is the center distance minus both radii, and point becomes
            // their midpoint.
            ContactFilter.transform(xfA, pc.localPoint, planePoint);
            ContactFilter.transform(xfB, pc.localPoints[0], point);
            normal.set(point).subtract(planePoint).normalize();
            float separation = PointList.dot(normal, point) - PointList.dot(normal, planePoint)
                    - pc.radiusA - pc.radiusB;
            point.add(planePoint).scale(0.5f);
            return separation;
        case FACE_A:
            // Face of A: the normal and reference point come from A's face, and the measured point
            // is B's clipped point.
            Rotation.rotate(xfA.rotation, pc.localNormal, normal);
            ContactFilter.transform(xfA, pc.localPoint, planePoint);
            ContactFilter.transform(xfB, pc.localPoints[index], point);
            return PointList.dot(normal, point) - PointList.dot(normal, planePoint) - pc.radiusA - pc.radiusB;
        default:
            // Face of B: the same measure with roles swapped. The separation is computed before
            // the normal is flipped.
            Rotation.rotate(xfB.rotation, pc.localNormal, normal);
            ContactFilter.transform(xfB, pc.localPoint, planePoint);
            ContactFilter.transform(xfA, pc.localPoints[index], point);
            separation = PointList.dot(normal, point) - PointList.dot(normal, planePoint) - pc.radiusA - pc.radiusB;
            // The normal points from A to B.
            normal.negate();
            return separation;
        }
    }
}
