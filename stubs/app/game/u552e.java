package app.game;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the protobuf-lite runtime's CodedInputStream (obfuscated name): reads the protobuf
 * wire format from a byte array. 鷭() is readTag, ą() readInt32, ˮ͍() readBool, 䒧() readEnum,
 * ˮ͈() readFloat, ċ() readBytes, Ē() readRawVarint32, ˮ͈(length) pushLimit, Ė()
 * getBytesUntilLimit, ȃ(old) popLimit, 鷭(parser, registry) readMessage.
 */
public class u552e {
	private final byte[] buffer;
	private int pos;
	/** End of the current message: the buffer's end or the limit pushed last. */
	private int limit;
	private int lastTag;

	public u552e(byte[] buffer) {
		this.buffer = buffer;
		this.limit = buffer.length;
	}

	/** Returns 0 at the end of the input or of the current limit. */
	public int 鷭() throws IOException {
		if (pos == limit) {
			lastTag = 0;
			return 0;
		}
		lastTag = Ē();
		if ((lastTag >>> 3) == 0) {
			throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
		}
		return lastTag;
	}

	public int ą() throws IOException {
		return (int) readRawVarint64();
	}

	public boolean ˮ͍() throws IOException {
		return readRawVarint64() != 0;
	}

	public int 䒧() throws IOException {
		return (int) readRawVarint64();
	}

	public float ˮ͈() throws IOException {
		return Float.intBitsToFloat((int) readRawLittleEndian(4));
	}

	public u7969 ċ() throws IOException {
		return new u7969(readRawBytes(Ē()));
	}

	/** A varint of up to ten bytes, of which the low 32 bits are kept. */
	public int Ē() throws IOException {
		return (int) readRawVarint64();
	}

	public int ˮ͈(int byteLimit) throws IOException {
		if (byteLimit < 0) {
			throw new InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
		}
		if (byteLimit > limit - pos) {
			throw truncated();
		}
		int oldLimit = limit;
		limit = pos + byteLimit;
		return oldLimit;
	}

	public int Ė() {
		return limit - pos;
	}

	public void ȃ(int oldLimit) {
		limit = oldLimit;
	}

	public <T extends u1c2> T 鷭(u1c5<T> parser, u7d73 extensionRegistry) throws IOException {
		int oldLimit = ˮ͈(Ē());
		T result = parser.櫯(this, extensionRegistry);
		checkLastTagWas(0);
		ȃ(oldLimit);
		return result;
	}

	/**
	 * Skips the field whose tag was just read and copies it, tag included, to output. Returns
	 * false on an end-group tag, which ends the enclosing group.
	 */
	boolean skipField(int tag, u955f output) throws IOException {
		switch (tag & 7) {
		case 0:
			long value = readRawVarint64();
			output.ȃ(tag);
			output.writeRawVarint64(value);
			return true;
		case 1:
		case 5:
			byte[] fixed = readRawBytes((tag & 7) == 1 ? 8 : 4);
			output.ȃ(tag);
			output.writeRawBytes(fixed);
			return true;
		case 2:
			byte[] bytes = readRawBytes(Ē());
			output.ȃ(tag);
			output.ȃ(bytes.length);
			output.writeRawBytes(bytes);
			return true;
		case 3:
			output.ȃ(tag);
			int inner;
			do {
				inner = 鷭();
			} while (inner != 0 && skipField(inner, output));
			int endTag = (tag & ~7) | 4;
			checkLastTagWas(endTag);
			output.ȃ(endTag);
			return true;
		case 4:
			return false;
		default:
			throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
		}
	}

	private void checkLastTagWas(int value) throws InvalidProtocolBufferException {
		if (lastTag != value) {
			throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
		}
	}

	private long readRawVarint64() throws IOException {
		long result = 0;
		for (int shift = 0; shift < 64; shift += 7) {
			byte b = readRawByte();
			result |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return result;
			}
		}
		throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
	}

	private long readRawLittleEndian(int size) throws IOException {
		long result = 0;
		for (int i = 0; i < size; i++) {
			result |= (long) (readRawByte() & 0xFF) << (8 * i);
		}
		return result;
	}

	private byte readRawByte() throws IOException {
		if (pos == limit) {
			throw truncated();
		}
		return buffer[pos++];
	}

	private byte[] readRawBytes(int size) throws IOException {
		if (size < 0) {
			throw new InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
		}
		if (size > limit - pos) {
			throw truncated();
		}
		pos += size;
		return Arrays.copyOfRange(buffer, pos - size, pos);
	}

	private static InvalidProtocolBufferException truncated() {
		return new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
	}
}
