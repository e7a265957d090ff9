package app.game;

class SweepInterpolator implements Interpolator{
	RayCastCallback callback;
	PairManager frames;

	private final Pose pose = new Pose();
    private final PointList scratchA = new PointList();
    private final PointList scratchB = new PointList();

	/**
	 * On a hit, the callback refines pose.angle at a point blended between center0 and center.
	 * Otherwise sweep.alpha is returned unchanged.
	 */
	@Override
	public float interpolate(SweepData sweep, int id0) {
	    Item frame = (Item) frames.getUserData(id0);
	    Collider fixture = frame.fixture;
	    int childIndex = frame.childIndex;
        boolean hit = fixture.collides(pose, sweep, childIndex);
        float alpha;
		if (hit) {
			alpha = pose.angle;

			scratchA.set(sweep.center).scale(alpha);
			// For example, alpha 0.25 gives 0.75 of center0 plus 0.25 of center. scratchA must be
			// filled first because it is added here.
			scratchB.set(sweep.center0).scale(1.0f - alpha).add(scratchA);
			alpha = callback.reportFixture(fixture, scratchB, pose.position, alpha);
		} else {
			alpha = sweep.alpha;
		}

		return alpha;
	}
}
