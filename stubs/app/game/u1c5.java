package app.game;

/**
 * Stand-in for the protobuf-lite runtime's Parser (obfuscated name): 櫯 is parsePartialFrom.
 */
public interface u1c5<T extends u1c2> {
	T 櫯(u552e input, u7d73 extensionRegistry) throws u1bd;
}
