/*
 * Static logging helpers over android.util.Log that tag each line with details of a stack frame.
 * Bits in flags turn logging on and choose which parts of that frame go into the tag. When
 * L_ENABLED is clear, every method returns 0 and writes nothing; otherwise each returns Log's own
 * result.
 */
package app.game;

import android.util.Log;

public final class Logger2 {
    private static int flags = Logger2.L_ENABLED;

    public static int logDebug(String message) {
        if ((flags & L_ENABLED) != L_ENABLED) return 0;
        return Log.d(buildCallerTag(), message);
    }

    public static int logWarning(String message) {
        if ((flags & L_ENABLED) != L_ENABLED) return 0;
        return Log.w(buildCallerTag(), message);
    }

    public static int logWarningWithCause(String message, Throwable cause) {
        if ((flags & L_ENABLED) != L_ENABLED) return 0;
        return Log.w(buildCallerTag(), message, cause);
    }

    public static int logInfo(String message) {
        if ((flags & L_ENABLED) != L_ENABLED) return 0;
        return Log.i(buildCallerTag(), message);
    }

    public static int logError(String message) {
        if ((flags & L_ENABLED) != L_ENABLED) return 0;
        return Log.e(buildCallerTag(), message);
    }

    public static int logException(Throwable cause) {
        if ((flags & L_ENABLED) != L_ENABLED) return 0;
        // Uses the exception's simple class name as the message, so a thrown IllegalStateException
        // logs under that name with its stack trace.
        return Log.e(buildCallerTag(), cause.getClass().getSimpleName(), cause);
    }

    public static int logErrorWithCause(String message, Throwable cause) {
        if ((flags & L_ENABLED) != L_ENABLED) return 0;
        return Log.e(buildCallerTag(), message, cause);
    }

    public static int logCaller() {
        if ((flags & L_ENABLED) != L_ENABLED) return 0;
        StackTraceElement st = getCallerElement();
        String method = st.getMethodName();
        int line = st.getLineNumber();
        // Unlike the other methods, the tag here is the frame's class name, and the message
        // carries its method and line.
        return Log.d(st.getClassName(), method +"(...) @Line :"+line);
    }

    private static String buildCallerTag() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        int max = stackTraceElements.length;
        int size = stackDepth;
        // Picks the frame at index stackDepth, or the last frame when the trace holds fewer
        // elements than that.
        int depth = max >= size ? size : max - 1;
        StackTraceElement st = stackTraceElements[depth];

        StringBuilder builder = new StringBuilder();
        // With only L_ENABLED set, as at start, none of these parts is appended. Flags 1|2|8 give
        // a tag shaped like ClassName@line:42.
        if((flags & L_DECLSHOWN) == L_DECLSHOWN)
            builder.append(st.getClassName());
        if((flags & L_MTHSHOWN) == L_MTHSHOWN)
            builder.append('.').append(st.getMethodName()).append("(...)");
        if((flags & L_LINESHOWN) == L_LINESHOWN)
            builder.append("@line:").append(st.getLineNumber());
        if((flags & L_FILESHOWN) == L_FILESHOWN)
            builder.append('[').append(st.getFileName()).append(']');
        return builder.toString();
    }

    private static StackTraceElement getCallerElement() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        int max = stackTraceElements.length;
        int size = stackDepth;
        int depth = max >= size ? size : max - 1;
        StackTraceElement st = stackTraceElements[depth];
        return st;
    }

    public final static int L_ENABLED    = 1;
    public final static int L_DECLSHOWN  = 2;
    public final static int L_MTHSHOWN   = 4;
    public final static int L_LINESHOWN  = 8;
    public final static int L_FILESHOWN  = 16;
    /**
     * Fixed frame index shared by buildCallerTag and getCallerElement.
     */
    private static int stackDepth = 5;
}
