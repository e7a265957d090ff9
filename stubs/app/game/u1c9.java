package app.game;

import java.util.AbstractList;

/**
 * Stand-in for the protobuf-lite runtime's UnmodifiableLazyStringList (obfuscated name): a
 * read-only view of another string list.
 */
public class u1c9 extends AbstractList<String> implements u3f1f {
	private final u3f1f list;

	public u1c9(u3f1f list) {
		this.list = list;
	}

	@Override
	public String get(int index) {
		return list.get(index);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public void 鷭(u7969 bytes) {
		throw new UnsupportedOperationException();
	}
}
