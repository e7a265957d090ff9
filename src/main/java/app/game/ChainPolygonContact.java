package app.game;

/**
 * Contact between one edge of a chain (fixture A) and a polygon (fixture B).
 */
public class ChainPolygonContact extends Contact
{
    private final ChainBuffer chainBuffer = new ChainBuffer();

    public ChainPolygonContact(final World body)
    {
        super(body);
    }

    @Override
    public void reset(final Fixture fixtureA, final int indexA, final Fixture fixtureB, final int indexB)
    {
        super.reset(fixtureA, indexA, fixtureB, indexB);
        // Fixture order matters: evaluate casts A to a chain and B to a polygon.
        assert(this.fixtureA.getType() == ShapeType.CHAIN);
        assert(this.fixtureB.getType() == ShapeType.POLYGON);
    }

    @Override
    public void evaluate(final Manifold manifold, final Transform xfA, final Transform xfB)
    {
        final ChainShape chain = (ChainShape) fixtureA.getShape();
        // indexA selects which chain edge is tested; the reused buffer avoids allocation per
        // evaluation.
        chain.getChildEdge(chainBuffer, indexA);
        pool.getCollision().collideEdgeAndPolygon(manifold, chainBuffer, xfA,
                (PolygonShape) fixtureB.getShape(), xfB);
    }
}
