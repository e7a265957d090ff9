package app.game;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public class HashUtils {
	static public final byte[] EMPTY_BYTES = new byte[0];
	static public final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);

	public static boolean isEmpty(byte[] bytes) {
		return ByteArrays.isEmpty(bytes);
	}

	public static String toUtf8String(byte[] bytes) {
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException ee) {
			throw new RuntimeException("UTF-8 not supported?", ee); // should
																	// never
																	// happen
		}
	}

	public static int hashLong(long value) {
		// Folds the high 32 bits into the low ones, like Long.hashCode; 1L << 32 hashes to 1.
		return (int) (value ^ (value >>> 32));
	}

	public static int hashBoolean(boolean value) {
		// This is the value Java uses
		return value ? 1231 : 1237;
	}

	public static int hashEnum(Hashable e) {
		// A null element throws NullPointerException here.
		return e.computeHash();
	}

	public static int hashList(List<? extends Hashable> list) {
		int hash = 1;
		Iterator<? extends Hashable> iterator = list.iterator();
		while (iterator.hasNext()) {
			// Same 31-multiplier scheme as List.hashCode; an empty list hashes to 1.
			hash = 31 * hash + hashEnum(iterator.next());
		}

		return hash;
	}

	/**
	 * Value that supplies its own hash code.
	 */
	public static interface Hashable {
		/**
		 * Returns a hash code value for this value.
		 */
		public int computeHash();
	}

	/**
	 * Returns Hashable values by index.
	 */
	public static interface IndexedFactory<T extends Hashable> {
		/**
		 * @param index
		 *            position of the item which should be returned
		 * @return the object of type T at the given index
		 */
		public T create(int index);
	}
}
