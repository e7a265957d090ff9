/*
 * Holds lengthA plus ratio times lengthB at the constant fixed at construction, where each length
 * runs from a ground point to an anchor on its body. initVelocityConstraints must run first each
 * step: it caches body data, rope directions and the effective mass, and applies the warm-start
 * impulse. solveVelocityConstraints then cancels the rate of change of that sum.
 * solvePositionConstraints pushes the bodies back toward the constant and reports whether the
 * error is small. Temporaries come from the pool, and each method pushes back as many as it pops.
 */
package app.game;

/**
 * Keeps the length along the first axis plus ratio times the length along the
 * second axis constant.
 */
public class PulleyJoint extends Joint
{
    /**
     * The anchor fields take the ground points, the axis fields take the body-local anchors and
     * the initial angle fields take the two lengths. The ratio must be nonzero. Example: lengths 2
     * and 3 with ratio 2 give a constant of 2 + 2 * 3 = 8.
     */
    protected PulleyJoint (World world, PulleyJointDef def)
    {
        super (world, def);
        this.localAnchorA.set (def.groundAnchorA);
        this.localAnchorB.set (def.groundAnchorB);
        this.localAxisA.set (def.localAnchorA);
        this.localAxisB.set (def.localAnchorB);
        assert (def.ratio != 0.0f);
        this.ratio = def.ratio;
        this.initialAngleA = def.lengthA;
        this.initialAngleB = def.lengthB;
        this.constant = def.lengthA + this.ratio * def.lengthB;
        this.accumulatedImpulse = 0;
    }

    @Override
    public void initVelocityConstraints (final SolverData data)
    {
        this.bodyIndexA = this.bodyA.index;
        this.bodyIndexB = this.bodyB.index;
        this.localCenterA.set (this.bodyA.sweep.localCenter);
        this.localCenterB.set (this.bodyB.sweep.localCenter);
        this.invMassA = this.bodyA.invMass;
        this.invMassB = this.bodyB.invMass;
        this.invInertiaA = this.bodyA.invInertia;
        this.invInertiaB = this.bodyB.invInertia;
        PointList cA = data.positions[this.bodyIndexA].c;
        float aA = data.positions[this.bodyIndexA].a;
        PointList vA = data.velocities[this.bodyIndexA].v;
        float wA = data.velocities[this.bodyIndexA].w;
        PointList cB = data.positions[this.bodyIndexB].c;
        float aB = data.positions[this.bodyIndexB].a;
        PointList vB = data.velocities[this.bodyIndexB].v;
        float wB = data.velocities[this.bodyIndexB].w;
        final Rotation qA = pool.popRotation ();
        final Rotation qB = pool.popRotation ();
        final PointList temp = pool.popPoint ();
        qA.set (aA);
        qB.set (aB);
        // worldAnchorA and worldAnchorB become the offsets from each body's center to its anchor,
        // rotated into world orientation.
        Rotation.rotate (qA, temp.set (this.localAxisA).subtract (this.localCenterA), this.worldAnchorA);
        Rotation.rotate (qB, temp.set (this.localAxisB).subtract (this.localCenterB), this.worldAnchorB);
        // Each rope vector is center plus offset minus ground point, so it points from the ground
        // point to the body anchor.
        this.unitAxisA.set (cA).add  (this.worldAnchorA).subtract (this.localAnchorA);
        this.unitAxisB.set (cB).add  (this.worldAnchorB).subtract (this.localAnchorB);
        final float lengthA = this.unitAxisA.length ();
        final float lengthB = this.unitAxisB.length ();
        // normalize the axes; too short ones are zeroed
        if (lengthA > 0.049999997f)
        {
            this.unitAxisA.scale (1.0f / lengthA);
        }
        else
            this.unitAxisA.clear ();

        if (lengthB > 0.049999997f)
            this.unitAxisB.scale (1.0f / lengthB);
        else
            this.unitAxisB.clear ();

        final float cA1 = PointList.cross (this.worldAnchorA, this.unitAxisA);
        final float cB1 = PointList.cross (this.worldAnchorB, this.unitAxisB);
        // The inverse mass along each rope adds the rotational term invInertia * (r x u)^2. Side B
        // counts ratio squared times because its length enters the constraint scaled by ratio.
        final float invMassA = this.invMassA + this.invInertiaA * cA1 * cA1;
        final float invMassB = this.invMassB + this.invInertiaB * cB1 * cB1;
        this.effectiveMass = invMassA + this.ratio * this.ratio * invMassB;
        // If both sides give zero, from static bodies or zeroed axes, the effective mass stays 0,
        // so later impulses come out as 0 instead of dividing by zero.
        if (this.effectiveMass > 0.0f)
            this.effectiveMass = 1.0f / this.effectiveMass;

        if (data.step.warmStarting)
        {
            // Carries last step's impulse over, scaled by dtRatio, and applies it against the rope
            // direction on A and ratio times it on B.
            this.accumulatedImpulse *= data.step.dtRatio;
            final PointList PA = pool.popPoint ();
            final PointList PB = pool.popPoint ();
            PA.set (this.unitAxisA).scale(-this.accumulatedImpulse);
            PB.set (this.unitAxisB).scale(-this.ratio * this.accumulatedImpulse);
            // vA and vB are the solver's own vectors and change in place; the angular speeds are
            // locals and must be written back below.
            vA.x += this.invMassA * PA.x;
            vA.y += this.invMassA * PA.y;
            wA += this.invInertiaA * PointList.cross (this.worldAnchorA, PA);
            vB.x += this.invMassB * PB.x;
            vB.y += this.invMassB * PB.y;
            wB += this.invInertiaB * PointList.cross (this.worldAnchorB, PB);
            // Frees the two warm-start points here; the temp point and the rotations are freed at
            // the end.
            pool.pushPoint (2);
        }
        else
            this.accumulatedImpulse = 0.0f;

        data.velocities[this.bodyIndexA].w = wA;
        data.velocities[this.bodyIndexB].w = wB;
        pool.pushPoint (1);
        pool.pushRotation (2);
    }

    @Override
    public void solveVelocityConstraints (final SolverData data)
    {
        PointList vA = data.velocities[this.bodyIndexA].v;
        float wA = data.velocities[this.bodyIndexA].w;
        PointList vB = data.velocities[this.bodyIndexB].v;
        float wB = data.velocities[this.bodyIndexB].w;
        final PointList vpA = pool.popPoint ();
        final PointList vpB = pool.popPoint ();
        final PointList PA = pool.popPoint ();
        final PointList PB = pool.popPoint ();
        PointList.crossToOut (wA, this.worldAnchorA, vpA);
        vpA.add (vA);
        PointList.crossToOut (wB, this.worldAnchorB, vpB);
        vpB.add (vB);
        // cdot is the rate of change of lengthA + ratio * lengthB, using each anchor's velocity,
        // which is linear velocity plus w cross r.
        final float cdot = -PointList.dot (this.unitAxisA, vpA) - this.ratio * PointList.dot (this.unitAxisB, vpB);
        // This impulse drives cdot to zero and is added to the total that the next step
        // warm-starts from.
        final float impulse = -this.effectiveMass * cdot;
        this.accumulatedImpulse += impulse;
        PA.set (this.unitAxisA).scale(-impulse);
        PB.set (this.unitAxisB).scale(-this.ratio * impulse);
        vA.x += this.invMassA * PA.x;
        vA.y += this.invMassA * PA.y;
        wA += this.invInertiaA * PointList.cross (this.worldAnchorA, PA);
        vB.x += this.invMassB * PB.x;
        vB.y += this.invMassB * PB.y;
        wB += this.invInertiaB * PointList.cross (this.worldAnchorB, PB);
        data.velocities[this.bodyIndexA].w = wA;
        data.velocities[this.bodyIndexB].w = wB;
        pool.pushPoint (4);
    }

    @Override
    public boolean solvePositionConstraints (final SolverData data)
    {
        Rotation qA = pool.popRotation ();
        Rotation qB = pool.popRotation ();
        final PointList rA = pool.popPoint ();
        final PointList rB = pool.popPoint ();
        final PointList uA = pool.popPoint ();
        final PointList uB = pool.popPoint ();
        final PointList temp = pool.popPoint ();
        final PointList PA = pool.popPoint ();
        final PointList PB = pool.popPoint ();
        PointList cA = data.positions[this.bodyIndexA].c;
        float aA = data.positions[this.bodyIndexA].a;
        PointList cB = data.positions[this.bodyIndexB].c;
        float aB = data.positions[this.bodyIndexB].a;
        qA.set (aA);
        qB.set (aB);
        // Recomputes offsets and rope directions from the current positions instead of the cached
        // ones, since positions move during this phase.
        Rotation.rotate (qA, temp.set (this.localAxisA).subtract (this.localCenterA), rA);
        Rotation.rotate (qB, temp.set (this.localAxisB).subtract (this.localCenterB), rB);
        uA.set (cA).add  (rA).subtract (this.localAnchorA);
        uB.set (cB).add  (rB).subtract (this.localAnchorB);
        final float lengthA = uA.length ();
        final float lengthB = uB.length ();
        if (lengthA > 0.049999997f)
            uA.scale (1.0f / lengthA);
        else
            uA.clear ();

        if (lengthB > 0.049999997f)
            uB.scale (1.0f / lengthB);
        else
            uB.clear ();

        final float ruA = PointList.cross (rA, uA);
        final float ruB = PointList.cross (rB, uB);
        final float mA = this.invMassA + this.invInertiaA * ruA * ruA;
        final float mB = this.invMassB + this.invInertiaB * ruB * ruB;
        float mass = mA + this.ratio * this.ratio * mB;
        if (mass > 0.0f)
            mass = 1.0f / mass;
        // Position error against the constant. Example: constant 8, current lengths 2.5 and 3,
        // ratio 2 give c = 8 - 2.5 - 6 = -0.5.
        final float c = this.constant - lengthA - this.ratio * lengthB;
        final float linearError = MathUtils.abs (c);
        final float impulse = -mass * c;
        PA.set (uA).scale(-impulse);
        PB.set (uB).scale(-this.ratio * impulse);
        // Centers change in place through the shared vectors, while the angles are written back
        // afterwards.
        cA.x += this.invMassA * PA.x;
        cA.y += this.invMassA * PA.y;
        aA += this.invInertiaA * PointList.cross (rA, PA);
        cB.x += this.invMassB * PB.x;
        cB.y += this.invMassB * PB.y;
        aB += this.invInertiaB * PointList.cross (rB, PB);
        data.positions[this.bodyIndexA].a = aA;
        data.positions[this.bodyIndexB].a = aB;
        pool.pushRotation (2);
        pool.pushPoint (7);
        // Reports convergence when the length error, measured before this correction, is under
        // 0.005.
        return linearError < 0.005f;
    }

    /**
     * Set once in the constructor: ground points, body-local anchors, ratio and the constant.
     */
    private final PointList localAnchorA = new PointList ();
    private final PointList localAnchorB = new PointList ();
    private final PointList localAxisA = new PointList ();
    private final PointList localAxisB = new PointList ();
    private float ratio;
    private float constant;
    private float initialAngleA;
    private float initialAngleB;
    /**
     * Per-step cache written by initVelocityConstraints and read by both solve methods.
     */
    private int bodyIndexA;
    private int bodyIndexB;
    private float invMassA;
    private float invMassB;
    private float invInertiaA;
    private float invInertiaB;
    /**
     * Rope directions, anchor offsets and effective mass come from the last
     * initVelocityConstraints call. accumulatedImpulse persists between steps for warm starting.
     */
    private final PointList unitAxisA = new PointList ();
    private final PointList unitAxisB = new PointList ();
    private final PointList worldAnchorA = new PointList ();
    private final PointList worldAnchorB = new PointList ();
    private final PointList localCenterA = new PointList ();
    private final PointList localCenterB = new PointList ();
    private float effectiveMass;
    private float accumulatedImpulse;
}
