package app.game;

/**
 * Stand-in for the protobuf-lite runtime's MessageLite and MessageLite.Builder under their
 * readable names; u1c2 carries the members CacheProto calls.
 */
public interface MessageInfo extends u1c3 {
	interface Builder extends u1c3 {
	}
}
