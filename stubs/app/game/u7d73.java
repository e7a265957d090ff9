package app.game;

/**
 * Stand-in for the protobuf-lite runtime's ExtensionRegistryLite (obfuscated name). CacheProto
 * declares no extensions, so the registry is only passed along.
 */
public class u7d73 {
}
