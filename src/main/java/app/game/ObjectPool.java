package app.game;

import java.util.ArrayList;

/**
 * Keeps up to max freed objects for reuse; obtain makes a new one through the factory when none
 * is kept.
 */
public class ObjectPool<T> {
	public interface Factory<T> {
		T create();
	}

	private final Factory<T> factory;
	private final int max;
	private final ArrayList<T> free;

	public ObjectPool(Factory<T> factory, int max) {
		this.factory = factory;
		this.max = max;
		this.free = new ArrayList<T>(max);
	}

	public T obtain() {
		// Removing from the end shifts nothing. The most recently freed object comes back first.
		return free.isEmpty() ? factory.create() : free.remove(free.size() - 1);
	}

	public void free(T object) {
		// Once the pool holds max objects, a freed object is not kept and is left to the garbage
		// collector.
		if (free.size() < max)
			free.add(object);
	}
}
