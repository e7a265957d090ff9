/*
 * Handles a contact between one edge of a chain collider and a polygon collider. init checks that
 * A is the chain and B the polygon, and evaluate fills the manifold by edge-against-polygon
 * collision.
 */
package app.game;

public class ChainPolygonContact extends Contact
{
    private final EdgeShape chainBuffer = new EdgeShape();

    public ChainPolygonContact(final World body)
    {
        super(body);
    }

    @Override
    public void init(final Collider fixtureA, final int indexA, final Collider fixtureB, final int indexB)
    {
        super.init(fixtureA, indexA, fixtureB, indexB);
        assert(this.fixtureA.getType() == FixtureOwner.CHAIN);
        assert(this.fixtureB.getType() == FixtureOwner.POLYGON);
    }

    @Override
    public void evaluate(final Manifold manifold, final ContactFilter xfA, final ContactFilter xfB)
    {
        final ChainShape chain = (ChainShape) fixtureA.getShape();
        // Reuses one EdgeShape per contact, and indexA picks which child edge of the chain is
        // copied into it.
        chain.getChildEdge(chainBuffer, indexA);
        world.getCollision().collideEdgeAndPolygon(manifold, chainBuffer, xfA,
                (PolygonShape) fixtureB.getShape(), xfB);
    }
}
