package app.game;

/**
 * How a manifold (or a separation axis of CollisionSolver) is stored: around two centers, on a
 * face of shape A or of shape B, or between two points.
 */
public enum ManifoldType {
    CIRCLES,
    /**
     * Like FACE_A, but the reference face belongs to shape B.
     */
    FACE_A,
    FACE_B,
    POINTS
}
