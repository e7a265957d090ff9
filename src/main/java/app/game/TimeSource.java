/*
 * Supplies the current time in nanoseconds to code needing a clock.
 */
package app.game;

interface TimeSource {
    long nowNanos();
}
