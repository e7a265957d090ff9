package app.game;

public class EdgeCircleContact extends Contact {

	public EdgeCircleContact(World world) {
		super(world);
	}

	/**
	 * Fixture A must be the edge and B the circle, because evaluate casts the shapes in that order.
	 */
	@Override
	public void init(Collider edgeFixtureA, int indexA,
			Collider circleFixtureB, int indexB) {
		super.init(edgeFixtureA, indexA, circleFixtureB, indexB);
		assert fixtureA.getType() == FixtureOwner.EDGE;
		assert fixtureB.getType() == FixtureOwner.CIRCLE;
	}

	@Override
	public void evaluate(Manifold manifold, ContactFilter filterForA,
			ContactFilter filterForB) {
		world.getCollision().collideEdgeAndCircle(manifold,
				(EdgeShape) fixtureA.getShape(), filterForA,
				(CircleShape) fixtureB.getShape(), filterForB);
	}

}
