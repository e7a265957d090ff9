package app.game;

/**
 * A broad-phase entry: one child of a collider, with the box it was last given.
 */
public class Item {
    public final AABB aabb = new AABB();
    public Collider fixture;
    public int childIndex;
    /**
     * -1 until an id is assigned.
     */
    public int id = -1;
}
