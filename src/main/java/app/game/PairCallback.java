package app.game;

/**
 * Receives each new pair of overlapping items from PairManager.updatePairs.
 */
public interface PairCallback {
    /**
     * Both arguments are the user data objects stored with the two items.
     */
    void addPair(Object userDataA, Object userDataB);
}
