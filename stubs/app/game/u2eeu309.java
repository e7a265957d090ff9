package app.game;

/**
 * Stand-in for the protobuf runtime's Descriptor (obfuscated name): the type of each message's
 * unused descriptor field, which stays null.
 */
public class u2eeu309 {
}
