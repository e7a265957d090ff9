package app.game;

public class EdgeCircleContact extends Contact {

	public EdgeCircleContact(PhysicsWorld world) {
		super(world);
	}

	/**
	 * Fixture A must be the edge and B the circle, because collide casts the shapes in that order.
	 */
	@Override
	public void initContact(Fixture edgeFixtureA, int indexA,
			Fixture circleFixtureB, int indexB) {
		super.initContact(edgeFixtureA, indexA, circleFixtureB, indexB);
		assert shapeA.getType() == FixtureOwner.EDGE;
		assert shapeB.getType() == FixtureOwner.CIRCLE;
	}

	@Override
	public void collide(Manifold manifold, ContactFilter filterForA,
			ContactFilter filterForB) {
		world.getCollider().collide(manifold,
				(EdgeShape) shapeA.copy(), filterForA,
				(CircleShape) shapeB.copy(), filterForB);
	}

}
