/*
 * Keeps the distance between two body anchor points from going above springLength, while letting
 * the anchors come closer freely. initVelocityConstraints must run first in each step: it caches
 * body indices, mass data, the world-space arms rA and rB, the unit axis and the effective mass,
 * and applies the warm-start impulse. solveVelocityConstraints reuses those fields to apply an
 * accumulated impulse that can only pull. solvePositionConstraints recomputes the geometry from
 * the current positions and corrects them. Temporaries come from the shared pool and are pushed
 * back in matching counts.
 */
package app.game;

public class RopeJoint extends Joint {

	private float invInertiaA;
	private float invInertiaB;
	private float invMassA;
	private int indexA;
	private LimitState limitState;
	/**
	 * Anchor distance from the latest initVelocityConstraints; solveVelocityConstraints compares
	 * it with springLength.
	 */
	private float constraintValue;
	private final PointList localAnchorA = new PointList();
	private float invMassB;
	private int indexB;
	private final PointList localAnchorB = new PointList();
	private final PointList axis = new PointList();
	private final PointList rA = new PointList();
	private final PointList rB = new PointList();
	private final PointList centerA = new PointList();
	private final PointList centerB = new PointList();
	private float springLength;
	private float effectiveMass;
	/**
	 * Sum of the impulses from this step, kept at or below zero, and carried into the next step
	 * for warm starting.
	 */
	private float accumulatedImpulse;

	protected RopeJoint(World world, JointDef def) {
		super(world, def);
		localAnchorA.set(def.localAnchorA);
		localAnchorB.set(def.localAnchorB);
		this.springLength = def.springLength;
		effectiveMass = 0f;
		accumulatedImpulse = 0f;
		limitState = LimitState.INACTIVE;
		constraintValue = 0f;
	}

	@Override
	public void initVelocityConstraints(SolverData data) {
		indexA = bodyA.index;
		indexB = bodyB.index;
		centerA.set(bodyA.sweep.localCenter);
		centerB.set(bodyB.sweep.localCenter);
		invMassA = bodyA.invMass;
		invMassB = bodyB.invMass;
		invInertiaA = bodyA.invInertia;
		invInertiaB = bodyB.invInertia;

		PointList cA = data.positions[indexA].c;
		float aA = data.positions[indexA].a;
		// vA and vB refer to the solver arrays, so their x and y edits write through. wA and wB
		// are copies and are stored back at the end.
		PointList vA = data.velocities[indexA].v;
		float wA = data.velocities[indexA].w;

		PointList cB = data.positions[indexB].c;
		float aB = data.positions[indexB].a;
		PointList vB = data.velocities[indexB].v;
		float wB = data.velocities[indexB].w;

		// Compute the effective mass matrix.
		Rotation qA = pool.popRotation();
		Rotation qB = pool.popRotation();
		PointList temp = pool.popPoint();

		qA.set(aA);
		qB.set(aB);

		// rA = Mul(qA, localAnchorA - localCenterA);
		Rotation.rotate(qA, temp.set(localAnchorA).subtract(centerA), rA);
		// rB = Mul(qB, localAnchorB - localCenterB);
		Rotation.rotate(qB, temp.set(localAnchorB).subtract(centerB), rB);

		// axis = cB + rB - cA - rA
		axis.set(cB).add(rB).subtract(cA).subtract(rA);
		constraintValue = axis.length();

		// With springLength 2 and a distance of 2.5, C is 0.5 and the state is AT_UPPER.
		if (constraintValue - springLength > 0f) {
			limitState = LimitState.AT_UPPER;
		} else {
			limitState = LimitState.INACTIVE;
		}

		// normalize the axis if its length is greater than epsilon
		if (constraintValue > 0.005f) {
			axis.scale(1f / constraintValue);

			float crAn = PointList.cross(rA, axis);
			float crBn = PointList.cross(rB, axis);
			// With both inverse masses 1 and inverse inertias 0, invMass is 2 and effectiveMass is
			// 0.5.
			float invMass = invMassA + invInertiaA * crAn * crAn + invMassB
					+ invInertiaB * crBn * crBn;

			// Zero when every inverse mass and inertia is zero, which avoids dividing by zero.
			effectiveMass = invMass != 0f ? 1f / invMass : 0f;

			if (data.step.warmStarting) {
				// Rescales the previous step's impulse to this step's time-step ratio before
				// reapplying it.
				accumulatedImpulse *= data.step.dtRatio;

				// axis itself is the impulse direction; it is not copied.
				PointList impulse = axis;

				float imx = accumulatedImpulse * impulse.x;
				float imy = accumulatedImpulse * impulse.y;

				vA.x -= invMassA * imx;
				vA.y -= invMassA * imy;
				wA -= invInertiaA * (rA.x * imy - rA.y * imx);

				vB.x += invMassB * imx;
				vB.y += invMassB * imy;
				wB += invInertiaB * (rB.x * imy - rB.y * imx);
			} else {
				accumulatedImpulse = 0f;
			}

			data.velocities[indexA].w = wA;
			data.velocities[indexB].w = wB;
		} else {
			axis.clear();
			effectiveMass = 0f;
			accumulatedImpulse = 0f;
		}
		// Returns the pooled temporaries. The counts must match the popRotation and
		// popPoint calls above.
		pool.pushRotation(2);
		pool.pushPoint(1);
	}

	@Override
	public void solveVelocityConstraints(SolverData data) {
		PointList vA = data.velocities[indexA].v;
		float wA = data.velocities[indexA].w;

		PointList vB = data.velocities[indexB].v;
		float wB = data.velocities[indexB].w;

		PointList a = pool.popPoint();
		PointList b = pool.popPoint();
		PointList temp = pool.popPoint();

		PointList.crossToOut(wA, rA, a); // a = cross(wA, rA)
		a.add(vA); // a = vA + cross(wA, rA)
		PointList.crossToOut(wB, rB, b); // b = cross(wB, rB)
		b.add(vB); // b = vB + cross(wB, rB)

		float C = constraintValue - springLength; // C = axis.length - L
		float Cdot = PointList.dot(axis, temp.set(b).subtract(a));

		if (C < 0f) {
			// When slack, the allowed approach is added: C = -0.1 at inverseDeltaTime 60 subtracts
			// 6, so separating at up to 6 units/s draws no pull.
			Cdot += data.step.inverseDeltaTime * C;
		}

		float impulse = -effectiveMass * Cdot;

		float oldAccumulatedImpulse = accumulatedImpulse;
		// Clamping the running sum keeps the rope from pushing. From -1, an impulse of +3 gives
		// min(0, 2) = 0, so only +1 is applied.
		accumulatedImpulse = MathUtils
				.min(0f, accumulatedImpulse + impulse);
		impulse = accumulatedImpulse - oldAccumulatedImpulse;

		float imx = impulse * axis.x;
		float imy = impulse * axis.y;

		vA.x -= invMassA * imx;
		vA.y -= invMassA * imy;
		wA -= invInertiaA * (rA.x * imy - rA.y * imx);

		vB.x += invMassB * imx;
		vB.y += invMassB * imy;
		wB += invInertiaB * (rB.x * imy - rB.y * imx);

		// Three points were popped above.
		pool.pushPoint(3);
		data.velocities[indexA].w = wA;
		data.velocities[indexB].w = wB;
	}

	@Override
	public boolean solvePositionConstraints(SolverData data) {
		PointList cA = data.positions[indexA].c;
		float aA = data.positions[indexA].a;

		PointList cB = data.positions[indexB].c;
		float aB = data.positions[indexB].a;

		Rotation qA = pool.popRotation();
		Rotation qB = pool.popRotation();

		// Local arms and axis hide the fields, so the position pass leaves the cached velocity
		// data untouched.
		PointList axis = pool.popPoint();
		PointList rA = pool.popPoint();
		PointList rB = pool.popPoint();
		PointList temp = pool.popPoint();

		qA.set(aA);
		qB.set(aB);

		// rA = Mul(qA, localAnchorA - localCenterA);
		Rotation.rotate(qA, temp.set(localAnchorA).subtract(centerA), rA);
		// rB = Mul(qB, localAnchorB - localCenterB);
		Rotation.rotate(qB, temp.set(localAnchorB).subtract(centerB), rB);

		// axis = cB + rB - cA - rA
		axis.set(cB).add(rB).subtract(cA).subtract(rA);
		float distance = axis.normalize();

		float C = distance - springLength;

		// Slack needs no correction, and each pass moves at most 0.2: a distance of 2.5 against a
		// length of 2 corrects by 0.2, not 0.5.
		C = MathUtils.clamp(C, 0f, 0.2f);

		// Reuses the effective mass cached in initVelocityConstraints rather than computing it
		// again.
		float impulse = -effectiveMass * C;

		float imx = impulse * axis.x;
		float imy = impulse * axis.y;

		cA.x -= invMassA * imx;
		cA.y -= invMassA * imy;
		aA -= invInertiaA * (rA.x * imy - rA.y * imx);

		cB.x += invMassB * imx;
		cB.y += invMassB * imy;
		aB += invInertiaB * (rB.x * imy - rB.y * imx);

		pool.pushRotation(2);
		pool.pushPoint(4);

		data.positions[indexA].a = aA;
		data.positions[indexB].a = aB;

		// Reports that the constraint is solved once the stretch is under the 0.005 tolerance.
		return distance - springLength < 0.005f;
	}

}
