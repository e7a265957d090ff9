package app.game;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite runtime's InvalidProtocolBufferException (obfuscated name): the
 * bytes are not a valid message. 鷭(message) attaches the partly parsed message, 鷭() returns it.
 */
public class u1bd extends IOException {
	private u1c2 unfinishedMessage;

	public u1bd(String description) {
		super(description);
	}

	public u1bd 鷭(u1c2 message) {
		unfinishedMessage = message;
		return this;
	}

	public u1c2 鷭() {
		return unfinishedMessage;
	}
}
