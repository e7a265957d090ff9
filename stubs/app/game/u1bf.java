package app.game;

import java.util.ArrayList;

/**
 * Stand-in for the protobuf-lite runtime's LazyStringArrayList (obfuscated name). Bytes are
 * decoded as they are added; 鷭 is the shared empty, read-only list.
 */
public class u1bf extends ArrayList<String> implements u3f1f {
	public static final u3f1f 鷭 = new u1c9(new u1bf());

	public u1bf() {
	}

	public u1bf(u3f1f from) {
		super(from);
	}

	@Override
	public void 鷭(u7969 bytes) {
		add(bytes.ą());
	}
}
