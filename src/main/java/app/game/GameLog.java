package app.game;

import android.util.Log;

/**
 * The <code>GameLog</code> class supports debugging information by printing it
 * to the Android Logcat. By default, it is turned off.
 */
public final class GameLog {

	/**
	 * Index in the current thread's stack trace of the frame used to build
	 * the caller tag.
	 */
	private static int stackDepth = 5;
	/**
	 * Should the output to the logcat be enabled
	 */
	private static boolean enabled = false;

	/**
	 * Print out the message to the log with the given tag.
	 * 
	 * @param tag
	 *            The log tag
	 * @param msg
	 *            The message to log
	 */
	public static final void debug(String tag, final String msg) {
		if (enabled)
			Log.d(tag, msg);
	}

	/**
	 * Calls the debug function using callerTag for tag
	 * 
	 * @param msg
	 */
	public static final void debug(final String msg) {
		// Checked before getCallerTag so a disabled log skips the stack walk.
		if (!enabled)
			return;
		debug(getCallerTag(), msg);
	}

	public static final void error(String tag, final String msg) {
		if (enabled)
			Log.e(tag, msg);
	}

	/**
	 * Calls the error function using callerTag for tag
	 * 
	 * @param msg
	 */
	public static final void error(final String msg) {
		if (!enabled)
			return;
		error(getCallerTag(), msg);
	}

	public static final void info(String tag, final String msg) {
		if (enabled)
			Log.i(tag, msg);
	}

	/**
	 * Call the info function using callerTag as the tag
	 * 
	 * @param msg
	 */
	public static final void info(final String msg) {
		if (!enabled)
			return;
		info(getCallerTag(), msg);
	}

	/**
	 * Logs the message at info level.
	 * 
	 * @param msg
	 */
	public static final void log(final String msg) {
		info(msg);
	}

	/**
	 * The frame index depends on how many calls sit between the logging caller and this method;
	 * adding a wrapper shifts it.
	 */
	private static final String getCallerTag() {

		StackTraceElement[] stackTraceElements = Thread.currentThread()
				.getStackTrace();

		// On a shorter stack, the last frame is used instead; a length of 4 gives index 3.
		int st = Math.min(stackTraceElements.length, stackDepth) >= stackDepth ? stackDepth
				: stackTraceElements.length - 1;
		StackTraceElement caller = stackTraceElements[st];
		StringBuilder sb = new StringBuilder();

		sb.append(caller.getClassName());
		// Drops the package: "app.game.Foo" becomes "Foo.run() 42".
		sb.delete(0, sb.lastIndexOf(".") + 1);
		sb.append(".").append(caller.getMethodName()).append("() ")
				.append(caller.getLineNumber());
		return sb.toString();

	}
}
