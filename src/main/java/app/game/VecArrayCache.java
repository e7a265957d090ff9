package app.game;

import java.util.HashMap;

/**
 * Cache class for pooling arrays of PointLists. As we need arrays of
 * different sizes and some of the arrays are semi-read-only the class
 * keeps a HashMap of different arrays - pooled by their size.
 * <p/>
 * The pool is not thread safe, and as it's never released, use it sparingly and
 * preferably for meta-data (statics and look-up tables).
 */
public class VecArrayCache {



    private final HashMap<Integer, PointList[]> cache = new HashMap<Integer, PointList[]>();

    public VecArrayCache() {
    }

    /**
     * Call by users instead of allocating a new array of vectors (PointList)
     * If an array of the same size already exists it will be pooled.
     *
     * @param length the amount of vectors in the result
     * @return an array of vector objects.
     */
    public PointList[] getOrCreateArray(int length) {
        assert length > 0;

        // If no array has been pooled for this size, build one

        if (!cache.containsKey(length)) {
            // Each length maps to one array instance for the life of the cache, so every caller
            // asking for this length gets the same PointList objects and must not keep values in
            // them across uses.
            cache.put(length, createArray(length));
        }

        // Assert the array was correctly built
        assert cache.get(length).length == length : "Array not built of correct length";

        // Return the pooled array
        return cache.get(length);
    }

    /**
     * Allocate a new array
     */
    protected PointList[] createArray(int length) {
        // Every slot is filled, so a pooled array never holds null entries.
        PointList[] v = new PointList[length];
        for(int i = 0; i < v.length; i++)
            v[i] = new PointList();
        return v;
    }


}
