package app.game;

/**
 * Single-method callback that is handed a collider and answers with a boolean.
 */
public interface QueryCallback {
    boolean accept(final Collider contactCollider);
}
