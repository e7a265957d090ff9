package app.game;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the protobuf-lite runtime's ByteString (obfuscated name): immutable bytes. 鷭 is
 * the empty string, ˮ͍() newOutput, 鷭(other) concat, ą() toStringUtf8, Ć() isValidUtf8.
 */
public final class u7969 {
	public static final u7969 鷭 = new u7969(new byte[0]);

	final byte[] bytes;

	u7969(byte[] bytes) {
		this.bytes = bytes;
	}

	public static if_ ˮ͍() {
		return new if_();
	}

	public u7969 鷭(u7969 other) {
		if (other.bytes.length == 0) {
			return this;
		}
		byte[] joined = Arrays.copyOf(bytes, bytes.length + other.bytes.length);
		System.arraycopy(other.bytes, 0, joined, bytes.length, other.bytes.length);
		return new u7969(joined);
	}

	public String ą() {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public boolean Ć() {
		try {
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes));
			return true;
		} catch (CharacterCodingException e) {
			return false;
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof u7969 && Arrays.equals(bytes, ((u7969) obj).bytes);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(bytes);
	}

	/**
	 * ByteString.Output: collects written bytes; 鷭() returns them as a u7969.
	 */
	public static final class if_ extends ByteArrayOutputStream {
		public u7969 鷭() {
			return new u7969(toByteArray());
		}
	}
}
