/*
 * Keeps one int array per requested length, created on first request and handed out again for
 * every later request of that length.
 */
package app.game;

import java.util.HashMap;

public class IntArrayCache {
	private final HashMap<Integer, int[]> cache = new HashMap<Integer, int[]>();

	public int[] getArray(int count) {
		assert count > 0;
		if (!cache.containsKey(count)) {
			cache.put(count, createArray(count));
		}
		assert cache.get(count).length == count : "Array not built of correct length";
		return cache.get(count);
	}

	/**
	 * Overridable factory; the assertion in getArray checks that an override returns the requested
	 * length.
	 */
	protected int[] createArray(int count) {
		return new int[count];
	}
}
