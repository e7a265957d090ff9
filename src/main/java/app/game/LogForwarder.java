/*
 * Routes static log calls at four levels to a single LogSink held in a static field, which starts
 * out as a DefaultLogSink.
 */
package app.game;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Static class forwarding logging to a LogSink
 *
 */
public final class LogForwarder {

    /**
     * Every method reads this field at call time, so reassigning it redirects all later log calls.
     */
    @VisibleForTesting
    static LogSink backend = new DefaultLogSink();

    LogForwarder() {
    }

    public static void logDebug(String str) {
        backend.logDebug(str);
    }

    public static void logInfo(String str) {
        backend.logInfo(str);
    }

    public static void logWarn(String str) {
        backend.logWarn(str);
    }

    public static void logError(String str) {
        backend.logError(str);
    }
}
