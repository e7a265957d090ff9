package app.game;

/**
 * Receives the messages that Log2 forwards.
 */
public interface LogSink {
    void logDebug(String str);

    void logInfo(String str);

    void logWarn(String str);

    void logError(String str);
}
