package app.game;

/**
 * Called for each item a ray cast of an ItemTable reaches. Returns the new maximum fraction of
 * the ray: 0 ends the cast, the input's alpha goes on unchanged.
 */
public interface Interpolator {
    float interpolate(SweepData sweep, int proxyId);
}
