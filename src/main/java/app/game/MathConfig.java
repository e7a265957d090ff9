package app.game;

/**
 * Switches for MathUtils.
 */
public class MathConfig {
    /** Entries of the sine table: one per 0.00011 rad over a full turn (ceil(2pi / 0.00011)). */
    public static final int SIN_TABLE_SIZE = 57120;
    /**
     * These are compile-time constants, so they are inlined into callers, and changing one needs
     * every user recompiled.
     */
    public static final boolean USE_SIN_TABLE = true;
    public static final boolean INTERPOLATE_SIN_TABLE = false;
    public static final boolean FAST_ABS = true;
    public static final boolean FAST_FLOOR = true;
    public static final boolean FAST_ROUND = true;
}
