package app.game;

/**
 * Contact of a circle (fixture B) with a polygon or another circle (fixture A).
 */
public class CircleContact extends Contact {

    public CircleContact(World world) {
        super(world);
    }

    @Override
    public void evaluate(Manifold manifold, ContactFilter xfA, ContactFilter xfB) {
        // Fixture B is always read as a circle. Fixture A is a polygon, or else it is cast to a
        // circle.
        if (fixtureA.getType() == FixtureOwner.POLYGON) {
            world.getCollision().collidePolygonAndCircle(manifold, (PolygonShape) fixtureA.getShape(), xfA,
                    (CircleShape) fixtureB.getShape(), xfB);
        } else {
            world.getCollision().collideCircles(manifold, (CircleShape) fixtureA.getShape(), xfA,
                    (CircleShape) fixtureB.getShape(), xfB);
        }
    }
}
