package app.game;

/**
 * Stand-in for the protobuf-lite runtime's AbstractMessageLite (obfuscated name). 櫯 holds the
 * memoized hash code. Its builder: Ć() is clone, 櫯(input, registry) mergeFrom, and 鷭(message)
 * creates the exception that build() throws for a message with a required field unset.
 */
public abstract class u7815 implements u1c2 {
	protected int 櫯 = 0;

	public abstract static class u9ded implements u1c2.u9ded {
		public abstract u9ded Ć();

		public abstract u9ded 櫯(u552e input, u7d73 extensionRegistry) throws u1bd;

		protected static MissingFieldsException 鷭(u1c2 message) {
			return new MissingFieldsException(message);
		}
	}
}
