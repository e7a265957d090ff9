/*
 * Couples two bodies in a velocity-and-position solver. A hard constraint stops B's anchor moving
 * relative to A's along the perpendicular of a local axis. A spring-damper acts along the axis
 * itself when frequencyHz is positive, and when springEnabled is set, an impulse clamped by
 * maxImpulse pushes relative angular velocity toward targetSpeed. initVelocityConstraints must run
 * first each step: it caches indices, masses, world axes and lever arms in fields and applies
 * warm-start impulses. The solve methods then reuse those fields.
 */
package app.game;

public class WheelJoint extends Joint {
    
    // Solver shared
    private final PointList localAnchorA = new PointList();
    private final PointList localAnchorB = new PointList();
    private final PointList localAxis = new PointList();
    private float frequencyHz;
    private float dampingRatio;
    private float impulse;
    private float gamma;
    private float bias;

    // Solver temp
    private int  bodyIndexA;
    private int  bodyIndexB;
    private float invMassA;
    private float invMassB;
    private float invInertiaA;
    private float invInertiaB;
    private final PointList anchorA = new PointList();
    private final PointList anchorB = new PointList();
    private final PointList rotatedAnchorA = new PointList();
    private final PointList rotatedAnchorB = new PointList();
    private final PointList separation = new PointList();
    private float axialMass;

    protected WheelJoint(World world, JointDef def) {
        super(world, def);
        localAnchorA.set(def.localAnchorA);
        localAnchorB.set(def.localAnchorB);
        localAxis.set(def.localAxis);
        // perpAxis is declared further down, but field initializers run before this body, so it
        // already exists; it is computed once because localAxis never changes after construction.
        PointList.crossToOut(1.0f, localAxis, perpAxis);
        // Rigid state starts at zero; initVelocityConstraints recomputes rigidMass each step, and
        // warm starting may carry rigidImpulse forward.
        rigidMass = 0.0f;
        rigidImpulse = 0.0f;
        maxImpulse = def.maxImpulse;
        targetSpeed = def.targetSpeed;
        springEnabled = def.springEnabled;
        frequencyHz = def.frequencyHz;
        dampingRatio = def.dampingRatio;
    }


    @Override
    public void initVelocityConstraints(final SolverData solverData) {
        // Indices are cached so the solve methods, which receive only solverData, can find both
        // bodies' entries.
        bodyIndexA = bodyA.index;
        bodyIndexB = bodyB.index;

        //materialize Centroid
        anchorA.set(bodyA.sweep.localCenter);
        anchorB.set(bodyB.sweep.localCenter);

        invMassA = bodyA.invMass;
        invMassB = bodyB.invMass;
        invInertiaA = bodyA.invInertia;
        invInertiaB = bodyB.invInertia;
        
        float mA = invMassA;
        float mB = invMassB;
        float iA = invInertiaA;
        float iB = invInertiaB;

        PointList cA = solverData.positions[bodyIndexA].c;
        float aA = solverData.positions[bodyIndexA].a;

        PointList vA = solverData.velocities[bodyIndexA].v;
        // wA and wB are float copies and must be written back at the end; vA and vB refer to the
        // stored vectors and are updated in place.
        float wA = solverData.velocities[bodyIndexA].w;

        PointList cB = solverData.positions[bodyIndexB].c;
        float aB = solverData.positions[bodyIndexB].a;

        PointList vB = solverData.velocities[bodyIndexB].v;
        float wB = solverData.velocities[bodyIndexB].w;

        Rotation qA = pool.popRotation();
        Rotation qB = pool.popRotation();
        PointList sub = pool.popPoint();

        qA.set(aA);
        qB.set(aB);

        Rotation.rotate(qA, sub.set(localAnchorA).subtract(anchorA), rotatedAnchorA);//= localAnchorA - localCenterA
        Rotation.rotate(qB, sub.set(localAnchorB).subtract(anchorB), rotatedAnchorB);//= localAnchorB - localCenterB

        // World vector from A's anchor to B's anchor, cB + rB − cA − rA; e.g. cA=(0,0), rA=(1,0),
        // cB=(3,1), rB=(−1,0) gives (1,1).
        separation.set(cB).add(rotatedAnchorB).subtract(cA).subtract(rotatedAnchorA);

        // Effective mass
        Rotation.rotate(qA, perpAxis, axis);
        // axis is perpAxis turned by A's rotation; crossA uses separation + rA, the lever from A's
        // center to B's anchor.
        crossA = PointList.cross(sub.set(separation).add(rotatedAnchorA), axis);
        crossB = PointList.cross(rotatedAnchorB, axis);

        // Linear terms plus each body's angular term scaled by its lever squared; e.g. mA=mB=1,
        // iA=iB=0.5, crossA=2, crossB=1 gives 4.5, so axialMass≈0.222.
        float invMass = mA + mB + iA * crossA * crossA + iB * crossB * crossB;
        // If both bodies are immovable, invMass is 0 and axialMass stays 0, so the axial solve
        // applies no impulse.
        axialMass = invMass > 0.0f ? 1.0f / invMass : invMass;

        // Soft terms reset each step, and a softMass of 0 makes the soft solve produce zero
        // impulse.
        softMass = 0.0f;
        bias = 0.0f;
        gamma = 0.0f;

        if (frequencyHz > 0.0f) {
            Rotation.rotate(qA, localAxis, softAxis);

            softCrossA = PointList.cross(sub.set(separation).add(rotatedAnchorA), softAxis);

            softCrossB = PointList.cross(rotatedAnchorB, softAxis);

            float invMassSoft = mA + mB + iA * softCrossA * softCrossA + iB * softCrossB * softCrossB;
            if (invMassSoft > 0.0f) {

                softMass = 1.0f / invMassSoft;

                // Offset of B's anchor along the spring axis, the spring's position error.
                float C = PointList.dot(separation,softAxis);

                float omega = 6.2831855f * frequencyHz;

                // Damping coefficient
                float d = 2.0f * softMass * dampingRatio * omega;

                // Spring stiffness
                float k = softMass * omega * omega;

                float h = solverData.step.dt;
                // With softMass 1, frequencyHz 4, dampingRatio 0.7 and h 1/60: omega≈25.13,
                // d≈35.19, k≈631.65, gamma≈(35.19+10.53)/60≈0.762, which is then inverted to
                // ≈1.312.
                gamma = h * (d + h * k);
                // A zero gamma, as with zero dt, is left as is rather than divided by.
                if(gamma > 0.0f)
                    gamma = 1/gamma;
                // bias feeds the position error into the velocity solve; with the numbers above it
                // is about 13.8·C.
                bias = C * h *k * gamma;
                // Adding gamma softens the mass: in the example, 1/(1+1.312)≈0.433.
                invMassSoft += gamma;

                softMass = invMassSoft > 0.0f ? 1.0f / invMassSoft : invMassSoft;
            }
        } else {
            // Without a spring, the accumulated soft impulse is dropped so warm starting does not
            // reapply it.
            softImpulse = 0.0f;
        }

        // Rigid constraint.

        if (springEnabled == true) {
            // The angular constraint's inverse mass is just iA + iB, since it acts on rotation
            // alone.
            rigidMass = iA + iB;
            rigidMass = rigidMass > 0.0f ? 1.0f / rigidMass : rigidMass;
        }
        else {
            // With mass and impulse zeroed, the clamp in the solve keeps rigidImpulse at 0, so no
            // angular change is applied.
            rigidMass = 0;
            rigidImpulse = 0;
        }


        // Warm starting.
        if (solverData.step.warmStarting) {
            PointList sum = pool.popPoint();
            // Scale impulses to support a variable time step.
            impulse *= solverData.step.dtRatio;
            softImpulse *= solverData.step.dtRatio;
            rigidImpulse *= solverData.step.dtRatio;

            // Last step's accumulated impulses are reapplied, with opposite signs on A and B, so
            // iterations start near the previous solution.
            sum.x = (impulse * axis.x + softImpulse * softAxis.x);
            sum.y = (impulse * axis.y + softImpulse * softAxis.y);

            // rigidImpulse adds to rotation only, without a lever arm.
            float angularA = (impulse * crossA + softImpulse * softCrossA) + rigidImpulse;
            float angularB = (impulse * crossB + softImpulse * softCrossB) + rigidImpulse;

            vA.x -= invMassA * sum.x;
            vA.y -= invMassA * sum.y;
            wA -= invInertiaA * angularA;

            vB.x += invMassB * sum.x;
            vB.y += invMassB * sum.y;
            wB += invInertiaB * angularB;

            // Balances the popPoint taken for sum.
            pool.pushPoint(1);
        }
        else {
            // Without warm starting, all accumulated impulses restart from zero.
            impulse = 0.0f;
            softImpulse = 0.0f;
            rigidImpulse = 0.0f;
        }




        // Returns the two rotations and the sub point popped above; pops and pushes must stay
        // balanced.
        pool.pushRotation(2);
        pool.pushPoint(1);

        // Only the angular copies need writing back, because linear velocities changed through the
        // vA and vB references.
        solverData.velocities[bodyIndexA].w = wA;
        solverData.velocities[bodyIndexB].w = wB;
    }

    /**
     * The accumulated impulses, masses and world axes below are written by initVelocityConstraints
     * and read by the solve methods.
     */
    private float softImpulse;
    private float softMass;
    private float rigidMass;
    private final PointList axis = new PointList();
    private float crossA;
    private float crossB;
    private final PointList softAxis = new PointList();
    private float softCrossA;
    private float softCrossB;
    private float rigidImpulse;
    /**
     * Bound per unit time; the solve multiplies it by dt.
     */
    private float maxImpulse;
    /**
     * Target value of wB − wA for the rigid constraint.
     */
    private float targetSpeed;
    private boolean springEnabled;
    // Perpendicular of the local axis
    private final PointList perpAxis = new PointList();

    @Override
    public void solveVelocityConstraints(final SolverData solverData) {
        float mA = invMassA;
        float mB = invMassB;
        float iA = invInertiaA;
        float iB = invInertiaB;

        PointList vA = solverData.velocities[bodyIndexA].v;
        float wA = solverData.velocities[bodyIndexA].w;
        PointList vB = solverData.velocities[bodyIndexB].v;
        float wB = solverData.velocities[bodyIndexB].w;

        PointList p = pool.popPoint();
        PointList vpA = pool.popPoint();

        // Soft constraint along the local axis
        float Cdot = PointList.dot(softAxis, p.set(vB).subtract(vA)) + softCrossB * wB - softCrossA * wA;

        // Cdot is the anchors' relative velocity along softAxis. The impulse drives Cdot + bias +
        // gamma·softImpulse to zero, and the gamma term lets the spring give. This local impulse
        // shadows the field.
        float impulse = -(this.softMass * (Cdot + bias + (gamma * this.softImpulse)));
        // The running total lets warm starting reuse it next step.
        softImpulse += impulse;

        vpA.x = softAxis.x * impulse;
        vpA.y = softAxis.y * impulse;

        float softAngA = impulse * softCrossA;
        float softAngB = impulse * softCrossB;

        vA.x -= vpA.x * mA;
        vA.y -= vpA.y * mA;
        wA -= iA * softAngA;
        vB.x += vpA.x * mB;
        vB.y += vpA.y * mB;
        wB += iB * softAngB;

        // Rigid constraint on the relative angular velocity
        Cdot = wB - wA - targetSpeed;

        float oldImpulse = rigidImpulse;
        // The clamp bounds the accumulated total, not this iteration's change; e.g. dt 1/60 and
        // maxImpulse 120 allow ±2.
        float maxImpulse = solverData.step.dt * this.maxImpulse;

        rigidImpulse = MathUtils.clamp(rigidImpulse - rigidMass * Cdot, -maxImpulse, maxImpulse);

        // Only the change since the last iteration is applied to the velocities.
        float rigidImpulseDelta = rigidImpulse - oldImpulse;
        wA -= iA * rigidImpulseDelta;
        wB += iB * rigidImpulseDelta;

        // Axial constraint
        Cdot = PointList.dot(axis, p.set(vB).subtract(vA)) + crossB * wB - crossA * wA;
        // There is no bias term here; drift along this axis is corrected in
        // solvePositionConstraints.
        impulse = -axialMass * Cdot;
        this.impulse += impulse;

        vpA.x = axis.x * impulse;
        vpA.y = axis.y * impulse;

        // The angular parts are folded into the write-back below instead of being applied to wA
        // and wB here.
        float angularA = impulse * crossA;
        float angularB = impulse * crossB;

        vA.x -= vpA.x * mA;
        vA.y -= vpA.y * mA;
        vB.x += vpA.x * mB;
        vB.y += vpA.y * mB;

        // Releases p and vpA.
        pool.pushPoint(2);

        solverData.velocities[bodyIndexA].w = wA - iA * angularA;
        solverData.velocities[bodyIndexB].w = wB + iB * angularB;

    }

    @Override
    public boolean solvePositionConstraints(final SolverData solverData) {
        PointList cA = solverData.positions[bodyIndexA].c;
        float aA = solverData.positions[bodyIndexA].a;

        PointList cB = solverData.positions[bodyIndexB].c;
        float aB = solverData.positions[bodyIndexB].a;

        Rotation qA = pool.popRotation();
        Rotation qB = pool.popRotation();
        PointList sub = pool.popPoint();

        qA.set(aA);
        qB.set(aB);

        Rotation.rotate(qA, sub.set(localAnchorA).subtract(anchorA), rotatedAnchorA);
        Rotation.rotate(qB, sub.set(localAnchorB).subtract(anchorB), rotatedAnchorB);

        // Recomputed from current positions, because they move between position iterations.
        separation.set(cB).subtract(cA).add(rotatedAnchorB).subtract(rotatedAnchorA);

        final PointList axisNormal = pool.popPoint();
        Rotation.rotate(qA, perpAxis, axisNormal);

        float posCrossA = PointList.cross(sub.set(separation).add(rotatedAnchorA), axisNormal);
        float posCrossB = PointList.cross(rotatedAnchorB, axisNormal);

        // Perpendicular error; the impulse −C/invMass removes it in one linearized step, e.g.
        // C=0.02 and invMass=4 give −0.005.
        float C = PointList.dot(separation, axisNormal);

        // Effective mass uses the cross products of the current positions
        float invMass = this.invMassA + this.invMassB + this.invInertiaA * posCrossA * posCrossA + this.invInertiaB * posCrossB * posCrossB;

        // A zero invMass, when both bodies are immovable, gives no correction rather than a
        // division by zero.
        final float impulseA = invMass != 0.0f ? - C / invMass : 0.0f;
        final PointList impluse = pool.popPoint();
        impluse.x = axisNormal.x * impulseA;
        impluse.y = axisNormal.y * impulseA;

        // cA and cB are the stored vectors and are changed in place; aA and aB are copies written
        // back below.
        cA.x -= invMassA * impluse.x;
        cA.y -= invMassA * impluse.y;
        aA -= invInertiaA * (impulseA * posCrossA);


        cB.x += invMassB * impluse.x;
        cB.y += invMassB * impluse.y;
        aB += invInertiaB * (impulseA * posCrossB);

        pool.pushPoint(3);
        pool.pushRotation(2);

        solverData.positions[bodyIndexA].a = aA;
        solverData.positions[bodyIndexB].a = aB;

	    // Reports convergence when the error, measured before this correction, is within 0.005.
	    return MathUtils.abs(C) <= 0.005f;
    }

    
}
