package app.game;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the protobuf-lite runtime's CodedOutputStream (obfuscated name), used to copy
 * unknown fields: 鷭(stream) is newInstance, 鷭() flush, ȃ(value) writeRawVarint32.
 */
public class u955f {
	private final OutputStream output;

	private u955f(OutputStream output) {
		this.output = output;
	}

	public static u955f 鷭(OutputStream output) {
		return new u955f(output);
	}

	public void 鷭() throws IOException {
		output.flush();
	}

	public void ȃ(int value) throws IOException {
		writeRawVarint64(value & 0xFFFFFFFFL);
	}

	void writeRawVarint64(long value) throws IOException {
		while ((value & ~0x7FL) != 0) {
			output.write(((int) value & 0x7F) | 0x80);
			value >>>= 7;
		}
		output.write((int) value);
	}

	void writeRawBytes(byte[] bytes) throws IOException {
		output.write(bytes);
	}
}
