package app.game;

/**
 * Stand-in for the protobuf runtime's byte-array helper that HashUtils.isEmpty calls.
 */
final class ByteArrays {
	static boolean isEmpty(byte[] bytes) {
		return bytes.length == 0;
	}
}
