/*
 * Couples two existing revolute or prismatic joints so that coordinateA + gearRatio * coordinateB
 * stays at the value measured when the gear is built. The constructor takes bodies C and A from
 * the first joint and D and B from the second, records their anchors, axes and reference angles,
 * and stores that starting sum as constant. initVelocityConstraints caches body indices, inverse
 * masses and Jacobian terms and applies the warm-start impulse; solveVelocityConstraints reads
 * those cached fields, so initVelocityConstraints must run first. solvePositionConstraints
 * recomputes its own Jacobian from the current positions. Temporary vectors and rotations are
 * popped from the shared pool and pushed back in matching counts.
 */
package app.game;

/**
 * A gear joint is used to connect two joints together. Either joint can be a revolute or
 * prismatic joint. You specify a gear ratio to bind the motions together:
 * coordinate1 + ratio * coordinate2 = constant
 * The ratio can be negative or positive. If one joint is a revolute joint and the
 * other joint is a prismatic joint, then the ratio will have units of length or units of 1/length.
 */
public class GearJoint extends Joint {

	/**
	 * Sum of the impulses applied along the gear constraint. It is kept across steps for warm
	 * starting and zeroed when warm starting is off.
	 */
	private float accumulatedImpulse;
	private final PointList localCenterA;
	private final PointList localCenterB;
	private float referenceAngleA;
	private float referenceAngleB;

	/**
	 * Multiplies every term that belongs to the second joint's bodies (B and D), both in the
	 * Jacobian and in the effective mass.
	 */
	private float gearRatio;

	/**
	 * Body C is the first joint's body A and body D is the second joint's body A. Impulses are
	 * applied to C and D with the opposite sign to A and B.
	 */
	private final Body bodyC;
	private final Body bodyD;

	// Solver shared
	private final PointList localAnchorA = new PointList();
	private final PointList localAnchorB = new PointList();
	private final PointList localAnchorC = new PointList();
	private final PointList localAnchorD = new PointList();

	private final PointList localAxisC = new PointList();
	private final PointList localAxisD = new PointList();

	private final PointList localCenterC = new PointList();
	private final PointList localCenterD = new PointList();


	/**
	 * World-space prismatic axis applied to the linear velocities of the A/C pair. It is cleared
	 * to zero for a revolute joint, so only the angular terms contribute.
	 */
	private final PointList jacobianAngularA = new PointList();
	/**
	 * Same role for the B/D pair, but already scaled by gearRatio.
	 */
	private final PointList jacobianAngularB = new PointList();




	/**
	 * Target value of coordinateA + gearRatio * coordinateB. solvePositionConstraints pushes the
	 * sum back toward it.
	 */
	private float constant;

	// Solver temp
	private int indexA, indexB, indexC, indexD;

	/**
	 * Inverse masses and inertias. A body whose values are zero receives no velocity or position
	 * change.
	 */
	private float mA, iA, mB, iB;
	private float mC, mD, iC, iD;


	/**
	 * Inverse of the summed constraint mass. It is left at 0 when that sum is not positive, so no
	 * impulse is applied.
	 */
	private float effectiveMass;
	/**
	 * Angular Jacobian factors. Each is 1 for a revolute joint (gearRatio on the B/D side), or the
	 * cross product of the lever arm with the axis for a prismatic joint.
	 */
	private float ratioA;
	private float ratioB;

	private float ratioC;
	private float ratioD;


	private final Joint joint1;
	private final Joint joint2;

	private final ForceType typeA;
	private final ForceType typeB;

	/**
	 * Instantiates a new gear joint.
	 *
	 * @param newWorld
	 *            the world
	 * @param def
	 *            the joint definition
	 */
	protected GearJoint(World newWorld, GearJointDef def) {
		super(newWorld, def);
		localCenterA = new PointList();
		localCenterB = new PointList();

		joint1 = def.joint1;
		joint2 = def.joint2;

		typeA = joint1.getType();
		typeB = joint2.getType();

		assert (typeA == ForceType.REVOLUTE || typeA == ForceType.PRISMATIC);
		assert (typeB == ForceType.REVOLUTE || typeB == ForceType.PRISMATIC);

		float coordinateA, coordinateB;

		bodyC = joint1.getBodyA();
		// Assigns the inherited bodyA field, which the solver methods use.
		bodyA = joint1.getBodyB();

		ContactFilter transformA = bodyA.transform;
		float angleA = bodyA.sweep.angle;
		ContactFilter transformC = bodyC.transform;
		float angleC = bodyC.sweep.angle;

		if (typeA == ForceType.REVOLUTE) {
			RevoluteJointDef revolute = (RevoluteJointDef) def.joint1;
			localAnchorC.set(revolute.localAnchorA);
			localAnchorA.set(revolute.localAnchorB);
			referenceAngleA = revolute.referenceAngle;
			localAxisC.clear();

			// Relative angle minus the reference angle. For example, angleA 0.5, angleC 0.1 and
			// reference 0.1 give 0.3.
			coordinateA = angleA - angleC - referenceAngleA;
		}
		else {
			PointList cA = pool.popPoint();
			PointList cB = pool.popPoint();

			PrismaticJointDef prismatic = (PrismaticJointDef) def.joint1;
			localAnchorC.set(prismatic.localAnchorA);
			localAnchorA.set(prismatic.localAnchorB);
			referenceAngleA = prismatic.referenceAngle;
			localAxisC.set(prismatic.axis);



			// Moves A's anchor into world space and then into C's local frame. Projecting it, less
			// C's anchor, onto the local axis gives the prismatic translation.
			Rotation.rotate(transformA.rotation, localAnchorA, cB);
			cB.add(transformA.position).subtract(transformC.position);
			Rotation.unrotate(transformC.rotation, cB, cA);
			
			coordinateA = PointList.dot(cA.subtract(localAnchorC), localAxisC);
			// Returns the two vectors popped above.
			pool.pushPoint(2);
		}

		bodyD = joint2.getBodyA();
		bodyB = joint2.getBodyB();

		ContactFilter transformB = bodyB.transform;
		float angleB = bodyB.sweep.angle;
		ContactFilter transformD = bodyD.transform;
		float angleD = bodyD.sweep.angle;

		if (typeB == ForceType.REVOLUTE) {
			RevoluteJointDef revolute = (RevoluteJointDef) def.joint2;
			localAnchorD.set(revolute.localAnchorA);
			localAnchorB.set(revolute.localAnchorB);
			referenceAngleB = revolute.referenceAngle;
			localAxisD.clear();

			coordinateB = angleB - angleD - referenceAngleB;
		}
		else {
			PointList cA = pool.popPoint();
			PointList cB = pool.popPoint();
			PrismaticJointDef prismatic = (PrismaticJointDef) def.joint2;
			localAnchorD.set(prismatic.localAnchorA);
			localAnchorB.set(prismatic.localAnchorB);
			referenceAngleB = prismatic.referenceAngle;
			localAxisD.set(prismatic.axis);

			Rotation.rotate(transformB.rotation, localAnchorB, cB);
			cB.add(transformB.position).subtract(transformD.position);
			Rotation.unrotate(transformD.rotation, cB, cA);

			coordinateB = PointList.dot(cA.subtract(localAnchorD), localAxisD);
			pool.pushPoint(2);
		}

		gearRatio = def.ratio;

		// For example, coordinateA 0.3, gearRatio 2 and coordinateB 0.1 give a constant of 0.5.
		constant = coordinateA + gearRatio * coordinateB;

		accumulatedImpulse = 0.0f;
	}


	@Override
	public void initVelocityConstraints(SolverData data) {

		// These indices and mass values are cached for solveVelocityConstraints, which reads them
		// without recomputing.
		indexA = bodyA.index;
		indexB = bodyB.index;
		indexC = bodyC.index;
		indexD = bodyD.index;


		localCenterA.set(bodyA.sweep.localCenter);
		localCenterB.set(bodyB.sweep.localCenter);
		localCenterC.set(bodyC.sweep.localCenter);
		localCenterD.set(bodyD.sweep.localCenter);


		mA = bodyA.invMass;
		mB = bodyB.invMass;
		mC = bodyC.invMass;
		mD = bodyD.invMass;

		iA = bodyA.invInertia;
		iB = bodyB.invInertia;
		iC = bodyC.invInertia;
		iD = bodyD.invInertia;

		
		float aA = data.positions[indexA].a;
		// vA..vD refer to the solver's own vector objects, so updates to their x and y stick in
		// place. The float angular velocities must be written back at the end.
		PointList vA = data.velocities[indexA].v;
		float wA = data.velocities[indexA].w;
		
		float aB = data.positions[indexB].a;
		PointList vB = data.velocities[indexB].v;
		float wB = data.velocities[indexB].w;

		float aC = data.positions[indexC].a;
		PointList vC = data.velocities[indexC].v;
		float wC = data.velocities[indexC].w;

		float aD = data.positions[indexD].a;
		PointList vD = data.velocities[indexD].v;
		float wD = data.velocities[indexD].w;

		Rotation qA = pool.popRotation();
		Rotation qB = pool.popRotation();
		Rotation qC = pool.popRotation();
		Rotation qD = pool.popRotation();

		qA.set(aA);
		qB.set(aB);
		qC.set(aC);
		qD.set(aD);

		effectiveMass = 0.0f;

		PointList n = pool.popPoint();
		
		if (typeA == ForceType.REVOLUTE) {
			jacobianAngularA.clear();
			ratioA = 1.0f;
			ratioC = 1.0f;
			// Revolute-revolute example: iA = iC = 1, iB = iD = 0.5 and gearRatio 2 give a sum of
			// 1 + 1 + 4 * (0.5 + 0.5) = 6, which is later inverted to 1/6.
			effectiveMass += iA + iC;
		}
		else {

			PointList rC = pool.popPoint();
			PointList rA = pool.popPoint();

			Rotation.rotate(qC, localAxisC, jacobianAngularA);// axisC in world frame

			Rotation.rotate(qC, n.set(localAnchorC).subtract(localCenterC), rC);
			Rotation.rotate(qA, n.set(localAnchorA).subtract(localCenterA), rA);
			// The cross product of lever arm and axis measures how far each body's rotation moves
			// its anchor along the axis.
			ratioC = PointList.cross(rC, jacobianAngularA);
			ratioA = PointList.cross(rA, jacobianAngularA);
			effectiveMass += mC + mA + iC * ratioC * ratioC + iA * ratioA * ratioA;

			pool.pushPoint(2);
		}

		if (typeB == ForceType.REVOLUTE) {
			jacobianAngularB.clear();
			ratioB = gearRatio;
			ratioD = gearRatio;
			effectiveMass += gearRatio * gearRatio * (iB + iD);
		}
		else {
			PointList u = pool.popPoint();
			PointList rD = pool.popPoint();
			PointList rB = pool.popPoint();
			Rotation.rotate(qD, localAxisD, u);
			
			Rotation.rotate(qD, n.set(localAnchorD).subtract(localCenterD), rD);

			Rotation.rotate(qB, n.set(localAnchorB).subtract(localCenterB), rB);

			jacobianAngularB.set(u).scale(gearRatio); // gearRatio * u

			ratioD = gearRatio * PointList.cross(rD, u);
			ratioB = gearRatio * PointList.cross(rB, u);
			effectiveMass += gearRatio * gearRatio * (mD + mB) + iD * ratioD * ratioD + iB * ratioB * ratioB;
			pool.pushPoint(3);
		}

		// Compute effective mass.

		effectiveMass = effectiveMass > 0.0f ? 1.0f / effectiveMass : 0.0f;

		// Reapplies the previous step's accumulated impulse: A and B gain it and C and D lose it,
		// matching the signs used in the solve.
		if (data.step.warmStarting) {

			vA.x += (mA * accumulatedImpulse) * jacobianAngularA.x;
			vA.y += (mA * accumulatedImpulse) * jacobianAngularA.y;
			wA += iA * accumulatedImpulse * ratioA;
			
			vB.x += (mB * accumulatedImpulse) * jacobianAngularB.x;
			vB.y += (mB * accumulatedImpulse) * jacobianAngularB.y;
			wB += iB * accumulatedImpulse * ratioB;
			
			vC.x -= (mC * accumulatedImpulse) * jacobianAngularA.x;
			vC.y -= (mC * accumulatedImpulse) * jacobianAngularA.y;
			wC -= iC * accumulatedImpulse * ratioC;
			
			vD.x -= (mD * accumulatedImpulse) * jacobianAngularB.x;
			vD.y -= (mD * accumulatedImpulse) * jacobianAngularB.y;
			wD -= iD * accumulatedImpulse * ratioD;
			
		}
		else {
			// Without warm starting, the stored impulse is dropped so the next solve starts from
			// zero.
			accumulatedImpulse = 0.0f;
		}

		// Releases n and the four rotations popped earlier.
		pool.pushPoint(1);
		pool.pushRotation(4);

		data.velocities[indexA].w = wA;
		
		data.velocities[indexB].w = wB;
		
		data.velocities[indexC].w = wC;
		
		data.velocities[indexD].w = wD;
		
	}

	@Override
	public void solveVelocityConstraints(SolverData data) {
		PointList vA = data.velocities[indexA].v;
		float wA = data.velocities[indexA].w;
		PointList vB = data.velocities[indexB].v;
		float wB = data.velocities[indexB].w;
		PointList vC = data.velocities[indexC].v;
		float wC = data.velocities[indexC].w;
		PointList vD = data.velocities[indexD].v;
		float wD = data.velocities[indexD].w;

		PointList tempAC = pool.popPoint();
		PointList tempBD = pool.popPoint();
		// cdot is the rate of change of coordinateA + gearRatio * coordinateB. Continuing the
		// example with wA = 1 and all others 0, cdot = 1.
		float cdot = PointList.dot(jacobianAngularA, tempAC.set(vA).subtract(vC)) +
		PointList.dot(jacobianAngularB, tempBD.set(vB).subtract(vD)) +
		((ratioA * wA - ratioC * wC) + (ratioB * wB - ratioD * wD));

		pool.pushPoint(2);

		// With effectiveMass 1/6 the impulse is -1/6. This sets wA to 5/6, wC to 1/6, wB to -1/6
		// and wD to 1/6, so the new cdot is 5/6 - 1/6 + 2 * (-1/6 - 1/6) = 0.
		float impulse = -effectiveMass * cdot;
		// Accumulated here so the next step can warm start from it.
		this.accumulatedImpulse += impulse;
		
		vA.x += (mA * impulse) * jacobianAngularA.x;
		vA.y += (mA * impulse) * jacobianAngularA.y;
		wA += iA * impulse * ratioA;
		
		vB.x += (mB * impulse) * jacobianAngularB.x;
		vB.y += (mB * impulse) * jacobianAngularB.y;
		wB += iB * impulse * ratioB;
		
		vC.x -= (mC * impulse) * jacobianAngularA.x;
		vC.y -= (mC * impulse) * jacobianAngularA.y;
		wC -= iC * impulse * ratioC;
		
		vD.x -= (mD * impulse) * jacobianAngularB.x;
		vD.y -= (mD * impulse) * jacobianAngularB.y;
		wD -= iD * impulse * ratioD;
		
		data.velocities[indexA].w = wA;
		
		data.velocities[indexB].w = wB;
		
		data.velocities[indexC].w = wC;
		
		data.velocities[indexD].w = wD;
		

	}

	@Override
	public boolean solvePositionConstraints(SolverData data) {

		// Rebuilds the Jacobian from the current positions instead of the velocity-phase cache,
		// because positions change during the position iterations.
		PointList cA = data.positions[indexA].c;
		float aA = data.positions[indexA].a;
		PointList cB = data.positions[indexB].c;
		float aB = data.positions[indexB].a;
		
		PointList cC = data.positions[indexC].c;
		float aC = data.positions[indexC].a;
		PointList cD = data.positions[indexD].c;
		float aD = data.positions[indexD].a;
		
		Rotation qA = pool.popRotation();
		Rotation qB = pool.popRotation();
		Rotation qC = pool.popRotation();
		Rotation qD = pool.popRotation();
		

		qA.set(aA);
		qB.set(aB);
		qC.set(aC);
		qD.set(aD);

		PointList temp = pool.popPoint();
		PointList jacobianAC = pool.popPoint();
		PointList jacobianBD = pool.popPoint();

		float mass = 0.0f;

		float coordinateA, coordinateB;

		float angularA, angularB, angularC, angularD;

		if (typeA == ForceType.REVOLUTE) {
			jacobianAC.clear();
			angularA = 1.0f;
			angularC = 1.0f;
			mass += iA + iC;
			// Same relative-angle formula as the constructor, applied to the solver's current
			// angles.
			coordinateA = aA - aC - referenceAngleA;
		}
		else {

			PointList rC = pool.popPoint();
			PointList rA = pool.popPoint();
			PointList pC = pool.popPoint();
			PointList pA = pool.popPoint();
			
			Rotation.rotate(qC, localAxisC, jacobianAC);
			
			Rotation.rotate(qC, temp.set(localAnchorC).subtract(localCenterC), rC);
			Rotation.rotate(qA, temp.set(localAnchorA).subtract(localCenterA), rA);
			
			angularC = PointList.cross(rC, jacobianAC);
			angularA = PointList.cross(rA, jacobianAC);
			mass += mC + mA + iC * angularC * angularC + iA * angularA * angularA;

			pC.set(localAnchorC).subtract(localCenterC);
			// Takes A's anchor relative to C's center, rotates it into C's frame, subtracts C's
			// local anchor offset and projects the result on the local axis.
			Rotation.unrotate(qC, temp.set(rA).add(cA).subtract(cC), pA);
			coordinateA = PointList.dot(pA.subtract(pC), localAxisC);

			pool.pushPoint(4);
		}

		if (typeB == ForceType.REVOLUTE) {
			jacobianBD.clear();
			angularB = gearRatio;
			angularD = gearRatio;
			mass += gearRatio * gearRatio * (iB + iD);
			coordinateB = aB - aD - referenceAngleB;
		}
		else {
			PointList u = pool.popPoint();
			PointList rD = pool.popPoint();
			PointList rB = pool.popPoint();
			PointList pD = pool.popPoint();
			PointList pB = pool.popPoint();

			Rotation.rotate(qD, localAxisD, u);

			Rotation.rotate(qD, temp.set(localAnchorD).subtract(localCenterD), rD);
			
			Rotation.rotate(qB, temp.set(localAnchorB).subtract(localCenterB), rB);

			jacobianBD.set(u).scale(gearRatio); // gearRatio * u

			angularD = gearRatio * PointList.cross(rD, u);
			angularB = gearRatio * PointList.cross(rB, u);
			mass += gearRatio * gearRatio * (mD + mB) + iD * angularD * angularD + iB * angularB * angularB;

			pD.set(localAnchorD).subtract(localCenterD);
			Rotation.unrotate(qD, temp.set(rB).add(cB).subtract(cD), pB);
			coordinateB = PointList.dot(pB.subtract(pD), localAxisD);

			pool.pushPoint(5);
		}

		// Position error. For example, a sum of 0.56 against a constant of 0.5 gives C = 0.06, and
		// with a mass of 6 the impulse is -0.01.
		float C = (coordinateA + gearRatio * coordinateB) - constant;

		float impulse = 0.0f;
		// A mass that is not positive, as when all four inverse masses and inertias are zero,
		// leaves the impulse at 0 so nothing moves.
		if (mass > 0.0f) {
			impulse = -C / mass;
		}

		pool.pushPoint(3);
		pool.pushRotation(4);

		cA.x += mA * impulse * jacobianAC.x;
		cA.y += mA * impulse * jacobianAC.y;
		aA += iA * impulse * angularA;

		cB.x += mB * impulse * jacobianBD.x;
		cB.y += mB * impulse * jacobianBD.y;
		aB += iB * impulse * angularB;

		cC.x -= mC * impulse * jacobianAC.x;
		cC.y -= mC * impulse * jacobianAC.y;
		aC -= iC * impulse * angularC;

		cD.x -= mD * impulse * jacobianBD.x;
		cD.y -= mD * impulse * jacobianBD.y;
		aD -= iD * impulse * angularD;

	

		// Only the angles need writing back, because the centers were changed in place through the
		// solver's own vectors.
		data.positions[indexA].a = aA;
		data.positions[indexB].a = aB;
		data.positions[indexC].a = aC;
		data.positions[indexD].a = aD;

		// The position error is not measured, so the solve always reports success.
		return true;
	}
}
