/*
 * Measures the separation of two moving convex shapes along an axis set up from a one- or
 * two-vertex contact. computeSeparation must run first: it stores the shapes, motions, manifold
 * type, the axis in worldPoint and, for face cases, the face midpoint in centerOffset.
 * computeSeparationIndices and computeSeparationAt then pose both bodies at time t and measure
 * along that stored axis. Every vector is a reused field, so one instance must not serve two
 * threads at once.
 */
package app.game;

class CollisionSolver {
	private final PointList searchA = new PointList();

    public final PointList centerOffset = new PointList();

    public ManifoldType type;
	
	public Distance.Shape shapeA, shapeB;

	public Motion sweepA, sweepB;

	public final PointList worldPoint = new PointList();

	private final PointList localA = new PointList();
	private final PointList localB = new PointList();

	private final PointList worldA = new PointList();
	private final PointList worldB = new PointList();

	private final PointList faceA0 = new PointList();
	private final PointList faceA1 = new PointList();

	private final PointList normal = new PointList();

	private final PointList faceB0 = new PointList();
	private final PointList faceB1 = new PointList();
	private final PointList edge = new PointList();

	/**
	 * Poses of the two bodies at the current t, refilled by getTransform on each call.
	 */
	private final ContactFilter transformA = new ContactFilter();
	private final ContactFilter transformB = new ContactFilter();

	private final PointList searchB = new PointList();

	public float computeSeparation(Distance.ManifoldData part, Distance.Shape fixtureA,
			Motion bodyA, Distance.Shape fixtureB, Motion bodyB, float t) {
		
		// shapeB holds fixtureA's shape and shapeA holds fixtureB's; throughout, shapeB's vertices
		// are posed with transformA and shapeA's with transformB.
		this.shapeB = fixtureA;
		this.shapeA = fixtureB;

		int count = part.pointCount;
		// Only one- or two-point data is handled; with two, whether both first indexes match picks
		// the face side.
		assert (0 < count && count < 3);

		this.sweepA = bodyA;
		this.sweepB = bodyB;

		sweepA.getTransform(transformA, t);
		sweepB.getTransform(transformB, t);

		// One point on each side: the axis is the world-space vector from A's point to B's point,
		// and the value returned is what normalize reports for it.
		if (count == 1) {
			type = ManifoldType.POINTS;
			localA.set(shapeB.getVertex(part.indexes1[0]));
			ContactFilter.transform(transformA, localA, worldA);
			localB.set(shapeA.getVertex(part.indexes2[0]));
			ContactFilter.transform(transformB, localB, worldB);
			worldPoint.set(worldB).subtract(worldA);
			float s = worldPoint.normalize();
			return s;
		} else if (part.indexes1[0] == part.indexes1[1]) {
			type = ManifoldType.FACE_B;

			faceB0.set(shapeA.getVertex(part.indexes2[0]));
			faceB1.set(shapeA.getVertex(part.indexes2[1]));
			edge.set(faceB1).subtract(faceB0);
			PointList.scaleTo(edge, 1.0f, worldPoint);
			worldPoint.normalize();
			Rotation.rotate(transformB.rotation, worldPoint, normal);

			// Face midpoint in local coordinates, e.g. vertices (0,0) and (2,0) give (1,0); kept
			// for the later calls.
			centerOffset.set(faceB0).add(faceB1).scale(0.5f);
			ContactFilter.transform(transformB, centerOffset, worldB);

			localA.set(shapeB.getVertex(part.indexes1[0]));
			ContactFilter.transform(transformA, localA, worldA);

			edge.set(worldA).subtract(worldB);
			float s = PointList.dot(edge, normal);
			// Flipping the axis when the point lies behind the face keeps the result non-negative
			// and makes later calls measure toward that point.
			if (s < 0.0f) {
				worldPoint.negate();
				s = -s;
			}

			return s;
		} else {
			// Different first indexes: the edge on fixtureA's side is the reference face, measured
			// against one vertex from the other side.
			type = ManifoldType.FACE_A;

			faceA0.set(shapeB.getVertex(part.indexes1[0]));
			faceA1.set(shapeB.getVertex(part.indexes1[1]));
			edge.set(faceA1).subtract(faceA0);
			PointList.scaleTo(edge, 1.0f, worldPoint);
			worldPoint.normalize();
			Rotation.rotate(transformA.rotation, worldPoint, normal);

			centerOffset.set(faceA0).add(faceA1).scale(0.5f);
			ContactFilter.transform(transformA, centerOffset, worldA);

			localB.set(shapeA.getVertex(part.indexes2[0]));
			ContactFilter.transform(transformB, localB, worldB);

			edge.set(worldB).subtract(worldA);
			float s = PointList.dot(edge, normal);
			if (s < 0.0f) {
				worldPoint.negate();
				s = -s;
			}

			return s;
		}
	}	

	/**
	 * Poses both bodies at t and, along the stored axis, finds the deepest vertex on each side
	 * through getSupport; the face side gets -1 because its face is fixed. Returns the separation
	 * for those vertices.
	 */
	public float computeSeparationIndices(int[] indices, float t) {
		sweepA.getTransform(transformA, t);
		sweepB.getTransform(transformB, t);

		switch (type) {
		case POINTS: {
			Rotation.unrotate(transformA.rotation, worldPoint, searchA);
			// The axis is negated in place to search B in the opposite direction, then negated
			// back so worldPoint stays as computeSeparation left it.
			Rotation.unrotate(transformB.rotation, worldPoint.negate(), searchB);
			worldPoint.negate();

			indices[0] = shapeB.getSupport(searchA);
			indices[1] = shapeA.getSupport(searchB);
			localA.set(shapeB.getVertex(indices[0]));
			localB.set(shapeA.getVertex(indices[1]));
			ContactFilter.transform(transformA, localA, worldA);
			ContactFilter.transform(transformB, localB, worldB);

			float s = PointList.dot(worldB.subtract(worldA), worldPoint);
			return s;
		}

		case FACE_A: {
			Rotation.rotate(transformA.rotation, worldPoint, normal);
			ContactFilter.transform(transformA, centerOffset, worldA);

			// normal is negated only for B's search direction and restored right after, so the dot
			// product below uses the face's own direction.
			Rotation.unrotate(transformB.rotation, normal.negate(), searchB);
			normal.negate();

			indices[0] = -1;
			indices[1] = shapeA.getSupport(searchB);
			localB.set(shapeA.getVertex(indices[1]));
			ContactFilter.transform(transformB, localB, worldB);

			PointList temp = worldB.subtract(worldA);
			float s = PointList.dot(temp, normal);
			return s;
		}

		case FACE_B: {
			Rotation.rotate(transformB.rotation, worldPoint, normal);
			ContactFilter.transform(transformB, centerOffset, worldB);

			Rotation.unrotate(transformA.rotation, normal.negate(), searchA);
			normal.negate();

			indices[1] = -1;
			indices[0] = shapeB.getSupport(searchA);
			localA.set(shapeB.getVertex(indices[0]));
			ContactFilter.transform(transformA, localA, worldA);

			PointList temp = worldA.subtract(worldB);
			float s = PointList.dot(temp, normal);
			return s;
		}

		default:
			assert (false);
			indices[0] = -1;
			indices[1] = -1;
			return 0.0f;
		}
	}

	/**
	 * Same measurement as computeSeparationIndices, but with vertex indices given by the caller
	 * instead of searched; the index for a face side is not read.
	 */
	public float computeSeparationAt(int indexA, int indexB, float t) {
		sweepA.getTransform(transformA, t);
		sweepB.getTransform(transformB, t);

		switch (type) {
		case POINTS: {
			Rotation.unrotate(transformA.rotation, worldPoint, searchA);
			Rotation.unrotate(transformB.rotation, worldPoint.negate(), searchB);
			worldPoint.negate();

			localA.set(shapeB.getVertex(indexA));
			localB.set(shapeA.getVertex(indexB));
			ContactFilter.transform(transformA, localA, worldA);
			ContactFilter.transform(transformB, localB, worldB);

			PointList temp = worldB.subtract(worldA);
			float s = PointList.dot(temp, worldPoint);
			return s;
		}

		case FACE_A: {
			Rotation.rotate(transformA.rotation, worldPoint, normal);
			ContactFilter.transform(transformA, centerOffset, worldA);

			Rotation.unrotate(transformB.rotation, normal.negate(), searchB);
			normal.negate();

			localB.set(shapeA.getVertex(indexB));
			ContactFilter.transform(transformB, localB, worldB);

			float s = PointList.dot(worldB.subtract(worldA), normal);
			return s;
		}

		case FACE_B: {
			Rotation.rotate(transformB.rotation, worldPoint, normal);
			ContactFilter.transform(transformB, centerOffset, worldB);

			Rotation.unrotate(transformA.rotation, normal.negate(), searchA);
			normal.negate();

			localA.set(shapeB.getVertex(indexA));
			ContactFilter.transform(transformA, localA, worldA);

			float s = PointList.dot(worldA.subtract(worldB), normal);
			return s;
		}

		default:
			assert (false);
			return 0.0f;
		}
	}
}
