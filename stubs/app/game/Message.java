package app.game;

import com.google.protobuf.MessageLite;

/**
 * Stand-in for the protobuf runtime's MutableMessageLite, the type MutableMessage implements.
 */
public interface Message extends MessageLite {
}
