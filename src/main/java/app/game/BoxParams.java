package app.game;

/**
 * What Body.createFixture needs. The shape is copied.
 */
public class BoxParams {
    public Shape shape;
    /**
     * Defaults are friction 0.2, restitution 0 and density 0. Zero density adds no mass.
     */
    public float friction = 0.2f;
    public float restitution;
    public float density;
}
