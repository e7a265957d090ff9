/*
 * Computes the contact manifold between an edge fixture (A) and a polygon fixture (B) by passing
 * both shapes and their transforms to the world's collision routine.
 */
package app.game;

public class EdgePolygonContact extends Contact {

    public EdgePolygonContact(World argWorld) {
       super(argWorld);
    }

    @Override
    public void init(Collider argFixtureA, int argIndexA, Collider argFixtureB, int argIndexB) {
        super.init(argFixtureA, argIndexA, argFixtureB, argIndexB);
        // The casts in evaluate rely on this order: A must be the edge and B the polygon.
        assert fixtureA.getType() == FixtureOwner.EDGE;
        assert fixtureB.getType() == FixtureOwner.POLYGON;
    }

    @Override
    public void evaluate(Manifold manifold, ContactFilter argTransformA, ContactFilter argTransformB) {
        world.getCollision().collideEdgeAndPolygon(manifold,
                (EdgeShape) fixtureA.getShape(), argTransformA,
                (PolygonShape) fixtureB.getShape(), argTransformB);
    }

}
