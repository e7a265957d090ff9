package app.game;

/**
 * One-sided distance limit. It acts only when the anchors are farther apart than springLength, and
 * its impulse can only pull them together.
 */
public class ContactConstraintSolver extends Joint {

	private float invInertiaA;
	private float invInertiaB;
	private float invMassA;
	private int indexA;
	private LimitState limitState;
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
	private float accumulatedImpulse;

	protected ContactConstraintSolver(PhysicsWorld world, JointDef def) {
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
		centerA.set(bodyA.sweep.center);
		centerB.set(bodyB.sweep.center);
		invMassA = bodyA.invMass;
		invMassB = bodyB.invMass;
		invInertiaA = bodyA.invInertia;
		invInertiaB = bodyB.invInertia;

		PointList cA = data.positions[indexA].center;
		float aA = data.positions[indexA].angle;
		PointList vA = data.velocities[indexA].velocity;
		float wA = data.velocities[indexA].angularVelocity;

		PointList cB = data.positions[indexB].center;
		float aB = data.positions[indexB].angle;
		PointList vB = data.velocities[indexB].velocity;
		float wB = data.velocities[indexB].angularVelocity;

		// Compute the effective mass matrix.
		Rotation qA = pool.nextRotation();
		Rotation qB = pool.nextRotation();
		PointList temp = pool.nextVector();

		qA.set(aA);
		qB.set(aB);

		// rA = Mul(qA, localAnchorA - localCenterA);
		Rotation.multiply(qA, temp.set(localAnchorA).subtract(centerA), rA);
		// rB = Mul(qB, localAnchorB - localCenterB);
		Rotation.multiply(qB, temp.set(localAnchorB).subtract(centerB), rB);

		// axis = cB + rB - cA - rA
		axis.set(cB).add(rB).subtract(cA).subtract(rA);
		constraintValue = axis.length();

		// The limit is active only while the anchors are stretched beyond springLength.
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
			float invMass = invMassA + invInertiaA * crAn * crAn + invMassB
					+ invInertiaB * crBn * crBn;

			// Two bodies with zero inverse mass and inertia give zero effective mass and therefore
			// no impulse.
			effectiveMass = invMass != 0f ? 1f / invMass : 0f;

			if (data.step.warmStarting) {
				// Rescales last step's impulse for a changed time step before reapplying it.
				accumulatedImpulse *= data.step.dtRatio;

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

			// Returns the pooled temporaries. The counts must match the nextRotation and
			// nextVector calls above.
			pool.reserveRotations(2);
			pool.reserveVectors(1);

			data.velocities[indexA].angularVelocity = wA;
			data.velocities[indexB].angularVelocity = wB;
		} else {
			axis.setZero();
			effectiveMass = 0f;
			accumulatedImpulse = 0f;
		}
	}

	@Override
	public void solveVelocityConstraints(SolverData data) {
		PointList vA = data.velocities[indexA].velocity;
		float wA = data.velocities[indexA].angularVelocity;

		PointList vB = data.velocities[indexB].velocity;
		float wB = data.velocities[indexB].angularVelocity;

		PointList a = pool.nextVector();
		PointList b = pool.nextVector();
		PointList temp = pool.nextVector();

		PointList.crossScalar(wA, rA, a); // a = cross(wA, rA)
		a.add(vA); // a = vA + cross(wA, rA)
		PointList.crossScalar(wB, rB, b); // b = cross(wB, rB)
		b.add(vB); // b = vB + cross(wB, rB)

		float C = constraintValue - springLength; // C = axis.length - L
		float Cdot = PointList.dot(axis, temp.set(b).subtract(a));

		// While slack, the closing speed is allowed up to the gap divided by dt. An impulse acts
		// only if the bodies would overshoot the limit within this step.
		if (C < 0f) {
			Cdot += data.step.inverseDeltaTime * C;
		}

		float impulse = -effectiveMass * Cdot;

		float oldAccumulatedImpulse = accumulatedImpulse;
		// The total impulse is kept at or below zero (pull only). Only the change from the
		// previous total is applied.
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

		pool.reserveVectors(3);
		data.velocities[indexA].angularVelocity = wA;
		data.velocities[indexB].angularVelocity = wB;
	}

	@Override
	public boolean solvePositionConstraints(SolverData data) {
		PointList cA = data.positions[indexA].center;
		float aA = data.positions[indexA].angle;

		PointList cB = data.positions[indexB].center;
		float aB = data.positions[indexB].angle;

		Rotation qA = pool.nextRotation();
		Rotation qB = pool.nextRotation();

		PointList axis = pool.nextVector();
		PointList rA = pool.nextVector();
		PointList rB = pool.nextVector();
		PointList temp = pool.nextVector();

		qA.set(aA);
		qB.set(aB);

		// rA = Mul(qA, localAnchorA - localCenterA);
		Rotation.multiply(qA, temp.set(localAnchorA).subtract(centerA), rA);
		// rB = Mul(qB, localAnchorB - localCenterB);
		Rotation.multiply(qB, temp.set(localAnchorB).subtract(centerB), rB);

		// axis = cB + rB - cA - rA
		axis.set(cB).add(rB).subtract(cA).subtract(rA);
		float distance = axis.magnitude();

		float C = distance - springLength;

		// Corrects only stretch, at most 0.2 per iteration. For example, distance 1.5 with
		// springLength 1 gives C=0.5, which is clamped to 0.2.
		C = MathUtils.clamp(C, 0f, 0.2f);

		float impulse = -effectiveMass * C;

		float imx = impulse * axis.x;
		float imy = impulse * axis.y;

		cA.x -= invMassA * imx;
		cA.y -= invMassA * imy;
		aA -= invInertiaA * (rA.x * imy - rA.y * imx);

		cB.x += invMassB * imx;
		cB.y += invMassB * imy;
		aB += invInertiaB * (rB.x * imy - rB.y * imx);

		pool.reserveRotations(2);
		pool.reserveVectors(4);

		data.positions[indexA].angle = aA;
		data.positions[indexB].angle = aB;

		// Reports convergence once the stretch is under 0.005.
		return distance - springLength < 0.005f;
	}

}
