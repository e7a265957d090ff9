package app.game;

/**
 * Stand-in for the protobuf-lite runtime's InvalidProtocolBufferException under its readable
 * name, as MissingFieldsException and the input stream create it; CacheProto catches it as u1bd.
 */
public class InvalidProtocolBufferException extends u1bd {
	public InvalidProtocolBufferException(String description) {
		super(description);
	}
}
