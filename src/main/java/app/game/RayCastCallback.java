package app.game;

/**
 * Ray cast callback of World.checkSegment, called for each collider the ray hits, with the world
 * hit point, the surface normal and the fraction of the ray. Returns the fraction to clip the ray
 * to: 0 stops the cast, 1 goes on through every collider.
 */
public interface RayCastCallback {
    float reportFixture(Collider fixture, PointList point, PointList normal, float fraction);
}
