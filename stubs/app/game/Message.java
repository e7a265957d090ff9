package app.game;

/**
 * Stand-in for the protobuf runtime's MutableMessageLite, the type MutableMessage implements.
 */
public interface Message extends MessageInfo {
	MessageInfo.Builder toBuilder2();

	MessageInfo.Builder newBuilderForType2();
}
