package app.game;

/**
 * Logger with a level: messages below it are dropped.
 */
interface Logger {
    void verbose(String message);

    void info(String message);

    void warn(String message);

    void error(String message);

    void setLevel(LogLevel level);

    LogLevel getLevel();
}
