/*
 * Gathers candidate overlap pairs for a broad phase built on an ItemTable. createProxy and
 * moveProxy put proxy ids in a move buffer, and destroyProxy blanks them out with -1. updatePairs
 * queries the store once per buffered id, handing it this object as the IndexFilter, so
 * queryCallback can record pairs against the id held in queryProxyId. The pairs are then sorted
 * and each distinct pair is passed to the client callback once. queryProxyId is shared state, set
 * by updatePairs for each query that queryCallback serves.
 */
package app.game;

import java.util.Arrays;

public class PairManager implements IndexFilter {
    // Pair management
    private GridIndex[] pairs;
    /**
     * pairs[0..pairCount) holds the pairs from the current updatePairs run; the slots are reused,
     * not reallocated.
     */
    private int pairCount = 0;
    private int pairCapacity = 16;

    // Number of created proxies
    private int contactCount = 0;

    // Move buffer
    private int[] moveBuffer;
    /**
     * idCount is the used length of moveBuffer, and any -1 holes left by unbufferMove count toward
     * it.
     */
    private int idCount;
    private int idCapacity;

    // Broad-phase
    private final ItemTable proxyStore;

    // Callback support
    private int queryProxyId;

    /**
     * Both buffers start at 16 entries and double when full; -1 in queryProxyId means no query is
     * running.
     */
    public PairManager(ItemTable bp) {
        // Initialize the pair list
        pairs = new GridIndex[pairCapacity];
        for (int i = 0; i < pairCapacity; i++)
            pairs[i] = new GridIndex();

        // Initialize the move buffer
        idCapacity = 16;
        idCount = 0;
        moveBuffer = new int[idCapacity];

        // Set the broad-phase
        proxyStore = bp;
        queryProxyId = -1;
    }

    /**
     * The new proxy is buffered so that the next updatePairs reports whatever it already overlaps.
     */
    public final int createProxy(AABB aabb, Object userData) {
        int proxyId = proxyStore.findIndex(aabb, userData);
        contactCount++;
        bufferMove(proxyId);
        return proxyId;
    }

    /**
     * The id is unbuffered before the proxy is removed, so updatePairs never queries a freed id.
     */
    public final void destroyProxy(int proxyId) {
        unbufferMove(proxyId);
        --contactCount;
        proxyStore.remove(proxyId);
    }

    public final void moveProxy(int proxyId, AABB aabb, PointList displacement) {
        // Update the proxy
        boolean modified = proxyStore.queryPoint(proxyId, aabb, displacement);
        // Any modification => include in move buffer
        if (modified) bufferMove(proxyId);
    }

    public Object getUserData(int proxyId) {
        return proxyStore.getValue(proxyId);
    }

    /**
     * Separating-axis test on the two stored boxes: any gap on x or y means no overlap. Touching
     * edges count as overlapping, since a difference of exactly 0 is not > 0 (A.max.x 2 and
     * B.min.x 2 give 0).
     */
    public boolean overlaps(int proxyIdA, int proxyIdB) {
        AABB boxA = proxyStore.getAABB(proxyIdA);
        AABB boxB = proxyStore.getAABB(proxyIdB);

        if (boxB.min.x - boxA.max.x > 0.0f || boxB.min.y - boxA.max.y > 0.0f) return false;
        return !(boxA.min.x - boxB.max.x > 0.0f || boxA.min.y - boxB.max.y > 0.0f);
    }

    /**
     * Only proxies buffered since the last call are queried, so a pair is reported only while at
     * least one of its proxies has moved.
     */
    public final void updatePairs(PairCallback callback) {
        // Reset pair list
        pairCount = 0;
        // Scan move buffer
        for (int i = 0; i < idCount; i++) {
            queryProxyId = moveBuffer[i];
            // Skips slots blanked by unbufferMove.
            if (queryProxyId == -1) continue;
            AABB fatAABB = proxyStore.getAABB(queryProxyId);
            proxyStore.attach(this, fatAABB);
        }
        // Reset move buffer
        idCount = 0;
        // Sort the pair buffer to expose duplicates
        Arrays.sort(pairs, 0, pairCount);
        // Send the pairs back to the client
        int i = 0;
        // The inner loop only compares neighbours, so it relies on the sort placing pairs with
        // equal row and column next to each other.
        while (i < pairCount) {
            GridIndex primaryPair = pairs[i];
            Object userDataA = proxyStore.getValue(primaryPair.row);
            Object userDataB = proxyStore.getValue(primaryPair.column);
            callback.addPair(userDataA, userDataB);
            ++i;
            // Skip any duplicate pairs
            while (i < pairCount) {
                GridIndex pair = pairs[i];
                if (pair.row != primaryPair.row || pair.column != primaryPair.column) break;
                ++i;
            }
        }
    }

    public final void query(Interpolator cb, SweepData input) {
        proxyStore.applySweep(cb, input);
    }

    /**
     * When full, the buffer doubles (16 to 32) and copies the old ids. An id moved twice is stored
     * twice, and the pair dedupe absorbs the repeated results.
     */
    protected final void bufferMove(int proxyId) {
        if (idCount == idCapacity) {
            // Buffer is full, so we expand it
            int[] oldBuffer = moveBuffer;
            idCapacity *= 2;
            moveBuffer = new int[idCapacity];
            System.arraycopy(oldBuffer, 0, moveBuffer, 0, oldBuffer.length);
        }
        // Add the proxy Id to the move buffer
        moveBuffer[idCount] = proxyId;
        ++idCount;
    }

    /**
     * Every matching entry is set to -1 rather than compacted, so idCount and the positions of the
     * other ids stay unchanged.
     */
    protected final void unbufferMove(int proxyId) {
        for (int i = 0; i < idCount; i++)
            if (moveBuffer[i] == proxyId) moveBuffer[i] = -1;
    }

    @Override
    public final boolean queryCallback(int proxyId) {
        // A proxy is never paired with itself.
        if (proxyId == queryProxyId) return true;
        // The extra slots get fresh GridIndex objects, because entries are written in place, not
        // replaced.
        if (pairCount == pairCapacity) {
            GridIndex[] oldBuffer = pairs;
            pairCapacity *= 2;
            pairs = new GridIndex[pairCapacity];
            System.arraycopy(oldBuffer, 0, pairs, 0, oldBuffer.length);
            for (int i = oldBuffer.length; i < pairCapacity; i++)
                pairs[i] = new GridIndex();
        }
        // The smaller id always goes in row, so proxies 7 and 3 are stored as (3, 7) from either
        // side and become adjacent duplicates after sorting.
        if (proxyId < queryProxyId) {
            pairs[pairCount].row = proxyId;
            pairs[pairCount].column = queryProxyId;
        } else {
            pairs[pairCount].row = queryProxyId;
            pairs[pairCount].column = proxyId;
        }
        ++pairCount;
        return true;
    }
}
