package app.game;

/**
 * Receives the messages that LogForwarder forwards.
 */
public interface LogSink {
    void logDebug(String str);

    void logInfo(String str);

    void logWarn(String str);

    void logError(String str);
}
