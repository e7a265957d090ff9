package app.game;

/**
 * Stand-in for the protobuf-lite runtime's Internal (obfuscated name). HashUtils holds these
 * helpers; this class gives them the names CacheProto calls: 鷭(boolean) is hashBoolean,
 * 鷭(u9ded) hashEnum, u9ded an enum with its wire number (鷭()), if_ the map from numbers to
 * constants (櫯).
 */
public class u3f1b extends HashUtils {
	public static int 鷭(boolean value) {
		return hashBoolean(value);
	}

	public static int 鷭(u9ded e) {
		return hashEnum(e);
	}

	public interface u9ded extends Hashable {
		int 鷭();

		default int computeHash() {
			return 鷭();
		}
	}

	public interface if_<T extends u9ded> extends IndexedFactory<T> {
		T 櫯(int number);

		default T create(int number) {
			return 櫯(number);
		}
	}
}
