/*
 * Declares node-indexed storage of bounds and values, with lookup by bounds, removal, sweep
 * application, attachment and point queries.
 */
package app.game;

public interface ItemTable {
    AABB getAABB(int node);

    Object getValue(int node);

    int findIndex(AABB aabb, Object object);

    void remove(int node);

    void applySweep(Interpolator interpolator, SweepData sweep);

    void attach(IndexFilter indices, AABB input);

    boolean queryPoint(int node, AABB aabb, PointList point);
}
