/*
 * Forwards each of the four LogSink levels to Logger2's static method for that level, with warn
 * going to logWarning; it keeps no state.
 */
package app.game;

/**
 * LogForwarder's default sink: writes through Logger2.
 */
public class DefaultLogSink implements LogSink {

    public DefaultLogSink() {
    }

    @Override
    public void logDebug(String str) {
        Logger2.logDebug(str);
    }

    @Override
    public void logInfo(String str) {
        Logger2.logInfo(str);
    }

    @Override
    public void logWarn(String str) {
        Logger2.logWarning(str);
    }

    @Override
    public void logError(String str) {
        Logger2.logError(str);
    }
}
