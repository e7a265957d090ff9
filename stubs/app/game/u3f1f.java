package app.game;

import java.util.List;

/**
 * Stand-in for the protobuf-lite runtime's LazyStringList (obfuscated name): a string list that
 * takes raw UTF-8 bytes through 鷭.
 */
public interface u3f1f extends List<String> {
	void 鷭(u7969 bytes);
}
