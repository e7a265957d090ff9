package app.game;

/**
 * Stand-in for the protobuf-lite runtime's MessageLite (obfuscated name): 䒧() is toBuilder,
 * 躆() newBuilderForType, ˮ͈() getParserForType. Its builder: ć() is build, ˮ͈(input, registry)
 * mergeFrom.
 */
public interface u1c2 extends MessageInfo {
	u9ded 䒧();

	u9ded 躆();

	u1c5<? extends u1c2> ˮ͈();

	interface u9ded extends MessageInfo.Builder {
		u1c2 ć();

		u9ded ˮ͈(u552e input, u7d73 extensionRegistry) throws u1bd;
	}
}
