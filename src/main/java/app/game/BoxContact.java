/*
 * Narrow-phase contact between two polygon colliders: each evaluation passes both shapes and their
 * transforms to the Collision the world returns.
 */
package app.game;

/**
 * Contact of two polygons.
 */
public class BoxContact extends Contact {

    public BoxContact(World world) {
        super(world);
    }

    @Override
    public void evaluate(Manifold manifold, ContactFilter xfA, ContactFilter xfB) {
        world.getCollision().collidePolygons(manifold, (PolygonShape) fixtureA.getShape(), xfA,
                (PolygonShape) fixtureB.getShape(), xfB);
    }
}
