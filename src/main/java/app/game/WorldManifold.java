/*
 * Converts a contact manifold from the bodies' local frames to world space. It produces one world
 * normal and up to two contact points, each placed midway between the two surfaces. The manifold
 * type picks the method: circle to circle, or a reference face on A or B. Two scratch points are
 * reused across calls, so no new objects are made.
 */
package app.game;

public class WorldManifold {
	public final PointList[] points = new PointList[2];
	public final PointList normal = new PointList();
	private final PointList tmpA = new PointList();
	private final PointList tmpB = new PointList();

	public WorldManifold() {
		for (int i = 0; i < points.length; i++) {
			points[i] = new PointList();
		}
	}

	/**
	 * Computes the world normal and the world contact points of the manifold.
	 */
	public final void computeContactPoints(Manifold manifold,
			ContactFilter xfA, float radiusA, ContactFilter xfB, float radiusB) {
		// With no points, normal and points keep whatever values they held before.
		if (manifold.pointCount == 0) {
			return;
		}
		PointList pA = tmpA;
		PointList pB = tmpB;

		switch (manifold.type) {
		case CIRCLES: {
			// The default normal (1,0) is used when the centers almost coincide, which avoids
			// normalizing a zero vector.
			normal.x = 1;
			normal.y = 0;
			ContactFilter.transform(xfA, manifold.localPoint, pA);
			ContactFilter.transform(xfB, manifold.points[0].localPoint, pB);
			if (MathUtils.distanceSquared(pA, pB) > 1.4210855e-14f) {
				normal.x = pB.x - pA.x;
				normal.y = pB.y - pA.y;
				normal.normalize();
			}

			// Surface points on each circle along the normal, then their midpoint. Example: A at
			// (0,0) and B at (3,0), both radius 1, give normal (1,0), surface points (1,0) and
			// (2,0), and contact (1.5,0).
			float cA_x = pA.x + radiusA * normal.x;
			float cA_y = pA.y + radiusA * normal.y;
			float cB_x = pB.x - radiusB * normal.x;
			float cB_y = pB.y - radiusB * normal.y;
			points[0].x = (cA_x + cB_x) * .5f;
			points[0].y = (cA_y + cB_y) * .5f;
		}
			break;
		case FACE_A: {
			Rotation.rotate(xfA.rotation, manifold.localNormal, normal);
			ContactFilter.transform(xfA, manifold.localPoint, pA);
			for (int i = 0; i < manifold.pointCount; i++) {
				ContactFilter.transform(xfB, manifold.points[i].localPoint, pB);
				// radiusA minus B's point's distance along the face normal; adding it moves pB
				// onto A's face offset by radiusA.
				float separation = radiusA - ((pB.x - pA.x) * normal.x
						+ (pB.y - pA.y) * normal.y);
				float cA_x = pB.x + separation * normal.x;
				float cA_y = pB.y + separation * normal.y;
				float cB_x = pB.x - radiusB * normal.x;
				float cB_y = pB.y - radiusB * normal.y;
				points[i].x = (cA_x + cB_x) * .5f;
				points[i].y = (cA_y + cB_y) * .5f;
			}
		}
			break;
		case FACE_B: {
			// Same as FACE_A with the roles swapped: the reference face is on B and the contact
			// points come from A.
			Rotation.rotate(xfB.rotation, manifold.localNormal, normal);
			ContactFilter.transform(xfB, manifold.localPoint, pA);
			for (int i = 0; i < manifold.pointCount; i++) {
				ContactFilter.transform(xfA, manifold.points[i].localPoint, pB);
				float separation = radiusB - ((pB.x - pA.x) * normal.x
						+ (pB.y - pA.y) * normal.y);
				float cB_x = pB.x + separation * normal.x;
				float cB_y = pB.y + separation * normal.y;
				float cA_x = pB.x - radiusA * normal.x;
				float cA_y = pB.y - radiusA * normal.y;

				points[i].x = (cB_x + cA_x) * .5f;
				points[i].y = (cB_y + cA_y) * .5f;
			}
			// Ensure normal points from A to B.
			normal.x = -normal.x;
			normal.y = -normal.y;
		}
			break;
		}
	}
}
