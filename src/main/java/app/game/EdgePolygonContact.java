package app.game;

public class EdgePolygonContact extends Contact {

    public EdgePolygonContact(PhysicsWorld argWorld) {
       super(argWorld);
    }

    @Override
    public void init(Fixture argFixtureA, int argIndexA, Fixture argFixtureB, int argIndexB) {
        super.init(argFixtureA, argIndexA, argFixtureB, argIndexB);
        assert fixtureA.getType() == FixtureOwner.EDGE;
        assert fixtureB.getType() == FixtureOwner.POLYGON;
    }

    @Override
    public void evaluate(Manifold manifold, Transform argTransformA, Transform argTransformB) {
        // The casts depend on the init asserts: fixture A always carries the edge shape and
        // fixture B the polygon.
        world.getSolver().evaluate(manifold,
                (EdgeShape) fixtureA.getShape(), argTransformA,
                (PolygonShape) fixtureB.getShape(), argTransformB);
    }

}
