package app.game;

/**
 * The broad-phase table behind PairManager: one TreeNode per entry holding its fat box (the
 * shape's box grown by 0.1 and stretched along its motion, so small moves change nothing), and
 * queries scan every entry. A level holds a few dozen bodies, so the scan costs little.
 */
public class ProxyStore implements ItemTable {
    /**
     * Grows by doubling from 16. A node's index is its id, and nodes never move.
     */
    private TreeNode[] nodes = new TreeNode[16];
    private int nodeCount;
    private final AABB segmentBox = new AABB();
    private final SweepData subInput = new SweepData();

    @Override
    public AABB getAABB(int node) {
        return nodes[node].aabb;
    }

    @Override
    public Object getValue(int node) {
        return nodes[node].userData;
    }

    /** A free node has height -1. */
    @Override
    public int findIndex(AABB aabb, Object object) {
        int id = 0;
        // A free slot is reused before the array grows, so ids stay small.
        while (id < nodeCount && nodes[id].height != -1) {
            id++;
        }
        if (id == nodeCount) {
            if (nodeCount == nodes.length) {
                nodes = java.util.Arrays.copyOf(nodes, nodeCount * 2);
            }
            nodes[nodeCount++] = new TreeNode(id);
        }
        TreeNode node = nodes[id];
        // Example: box (0,0)-(1,1) is stored as (-0.1,-0.1)-(1.1,1.1).
        node.aabb.min.set(aabb.min).add(-0.1f, -0.1f);
        node.aabb.max.set(aabb.max).add(0.1f, 0.1f);
        node.userData = object;
        node.height = 0;
        return id;
    }

    @Override
    public void remove(int node) {
        // The slot stays for reuse, and nodeCount never shrinks.
        nodes[node].userData = null;
        nodes[node].height = -1;
    }

    /**
     * Gives the entry a new fat box when its box left the old one; the new box reaches twice the
     * displacement ahead. Returns whether it changed.
     */
    @Override
    public boolean queryPoint(int node, AABB aabb, PointList displacement) {
        AABB fat = nodes[node].aabb;
        // The box is still inside the fat box, so nothing changes and the caller gets false.
        if (fat.min.x <= aabb.min.x && fat.min.y <= aabb.min.y && aabb.max.x <= fat.max.x && aabb.max.y <= fat.max.y) {
            return false;
        }
        fat.min.set(aabb.min).add(-0.1f, -0.1f);
        fat.max.set(aabb.max).add(0.1f, 0.1f);
        // Example: displacement (0.5,-0.2) raises max.x by 1.0 and lowers min.y by 0.4.
        float dx = 2.0f * displacement.x;
        float dy = 2.0f * displacement.y;
        if (dx < 0.0f) {
            fat.min.x += dx;
        } else {
            fat.max.x += dx;
        }
        if (dy < 0.0f) {
            fat.min.y += dy;
        } else {
            fat.max.y += dy;
        }
        return true;
    }

    /** Calls indices for each entry whose fat box overlaps input, until it returns false. */
    @Override
    public void attach(IndexFilter indices, AABB input) {
        for (int i = 0; i < nodeCount; i++) {
            if (nodes[i].height != -1 && AABB.overlaps(nodes[i].aabb, input)) {
                // A false from the callback stops the whole query.
                if (!indices.queryCallback(i)) {
                    return;
                }
            }
        }
    }

    /**
     * Ray cast from sweep.center0 toward sweep.center, up to the fraction sweep.alpha: calls the
     * interpolator for each entry whose fat box the ray crosses. Its result clips the ray (0 ends
     * the cast).
     */
    @Override
    public void applySweep(Interpolator interpolator, SweepData sweep) {
        PointList p1 = sweep.center0;
        PointList p2 = sweep.center;
        float maxFraction = sweep.alpha;
        // A unit normal of the ray, to test its line against each box.
        PointList n = new PointList(p1.y - p2.y, p2.x - p1.x);
        // A zero-length ray leaves n at zero, so the line test below never skips a box.
        n.normalize();
        setSegmentBox(p1, p2, maxFraction);
        for (int i = 0; i < nodeCount; i++) {
            TreeNode node = nodes[i];
            // A cheap box-against-box test runs first, against the bounds of the current segment.
            if (node.height == -1 || !AABB.overlaps(node.aabb, segmentBox)) {
                continue;
            }
            float cx = 0.5f * (node.aabb.min.x + node.aabb.max.x);
            float cy = 0.5f * (node.aabb.min.y + node.aabb.max.y);
            float hx = 0.5f * (node.aabb.max.x - node.aabb.min.x);
            float hy = 0.5f * (node.aabb.max.y - node.aabb.min.y);
            // Skips the box when its center lies farther from the ray's line than the box reaches
            // along n.
            if (MathUtils.abs(n.x * (p1.x - cx) + n.y * (p1.y - cy)) - (MathUtils.abs(n.x) * hx + MathUtils.abs(n.y) * hy) > 0.0f) {
                continue;
            }
            // subInput is one shared field, and the next call overwrites it.
            subInput.center0.set(p1);
            subInput.center.set(p2);
            subInput.alpha = maxFraction;
            float value = interpolator.interpolate(subInput, i);
            // 0 ends the cast, and a negative value leaves the ray as it is. A value below the
            // current fraction shortens the ray.
            if (value == 0.0f) {
                return;
            }
            if (value > 0.0f && value < maxFraction) {
                maxFraction = value;
                // Shrinking the segment box lets later entries be rejected sooner.
                setSegmentBox(p1, p2, maxFraction);
            }
        }
    }

    private void setSegmentBox(PointList p1, PointList p2, float fraction) {
        // Example: p1 (0,0), p2 (4,2) and fraction 0.5 give end (2,1) and box (0,0)-(2,1).
        float tx = p1.x + fraction * (p2.x - p1.x);
        float ty = p1.y + fraction * (p2.y - p1.y);
        segmentBox.min.set(MathUtils.min(p1.x, tx), MathUtils.min(p1.y, ty));
        segmentBox.max.set(MathUtils.max(p1.x, tx), MathUtils.max(p1.y, ty));
    }
}
