package app.game;

public class TreeNode {

    public final AABB aabb;

    /**
     * User data
     */
    public Object userData;

    protected TreeNode parent;

    /**
     * First child of this node, or null
     */
    protected TreeNode child1;

    protected TreeNode child2;

    protected int height;

    protected final int proxyId;

    protected TreeNode(final int proxy) {
        aabb = new AABB();
        userData = null;
        parent = null;
        child2 = null;
        child1 = null;
        proxyId = proxy;
    }

    /**
     * If node's leaf or subnode
     *
     * @return true for leaf node, false otherwise
     */
    public final boolean isLeaf() {
        // Only child1 is checked, so child2 must be set and cleared together with child1.
        return child1 == null;
    }
}
