package app.game;

/**
 * Stand-in for the protobuf-lite runtime's AbstractParser (obfuscated name), the base of each
 * message's PARSER.
 */
public abstract class u955b<T extends u1c2> implements u1c5<T> {
}
