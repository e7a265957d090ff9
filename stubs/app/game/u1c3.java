package app.game;

/**
 * Stand-in for the protobuf-lite runtime's MessageLiteOrBuilder, under the obfuscated name that
 * CacheProto uses: ܕ() is getDefaultInstanceForType, 岱() isInitialized.
 */
public interface u1c3 {
	u1c2 ܕ();

	boolean 岱();
}
