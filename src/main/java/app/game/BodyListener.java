/*
 * Callback contract notified when a joint's shape or a collider changes.
 */
package app.game;

public interface BodyListener {
    void onShapeChanged(Joint joint);
    void onFixtureChanged(Collider fixture);
}
