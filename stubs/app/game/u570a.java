package app.game;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite runtime's GeneratedMessageLite (obfuscated name), the base of
 * CacheProto's messages. 鷭(input, output, registry, tag) is parseUnknownField, ī()
 * makeExtensionsImmutable. Its builder keeps the unknown fields: đ() gets them, 鷭(bytes) sets
 * them; Ą() is getDefaultInstanceForType, ą() clone, 鷭(message) mergeFrom.
 */
public abstract class u570a extends u7815 {
	protected u570a() {
	}

	protected u570a(u9ded builder) {
	}

	/**
	 * Skips the field of the given tag and copies it into output. Returns false on an end-group
	 * tag.
	 */
	protected boolean 鷭(u552e input, u955f output, u7d73 extensionRegistry, int tag) throws IOException {
		return input.skipField(tag, output);
	}

	/** CacheProto's messages have no extensions. */
	protected void ī() {
	}

	public abstract static class u9ded extends u7815.u9ded {
		private u7969 unknownFields = u7969.鷭;

		protected u9ded() {
		}

		public abstract u570a Ą();

		public abstract u9ded ą();

		public abstract u9ded 鷭(u570a message);

		protected final u7969 đ() {
			return unknownFields;
		}

		protected final u9ded 鷭(u7969 unknownFields) {
			this.unknownFields = unknownFields;
			return this;
		}
	}
}
