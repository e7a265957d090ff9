package app.game;

public class SweepLimitHandler implements RayCastCallback {

	/**
	 * Always returns 1, so the ray continues through every fixture. The first hit stores the entry
	 * point, the second the slice point, and later hits change nothing.
	 */
	@Override
	public float reportFixture(Collider fixture, PointList point1,
			PointList point2, float maxFraction) {
		Body body = fixture.getBody();
		SpriteInfo tag = (SpriteInfo) body.getUserData();
		if (tag == null)
			return 1.0f;

		// Record the first and second hit points in the body's local space.
		if (!tag.isActive()) {
			tag.setActive(true);
			tag.endPoints = body.getLocalPoint(point1);
			return 1.0f;
		}

		if (!tag.isSliced()) {
			tag.setSliced(true);
			tag.endPoint = body.getLocalPoint(point1);
			return 1.0f;
		}

		return 1.0f;
	}

}
