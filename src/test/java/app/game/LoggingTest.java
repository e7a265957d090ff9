/*
 * Checks three logging paths against Robolectric's captured log: LogForwarder's warning,
 * AndroidLogger's level filter and tag, and GameLog's off switch, which is read and set through
 * reflection.
 */
package app.game;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import android.util.Log;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

	/**
	 * Returns the newest captured entry, or null before anything is logged.
	 */
	private static LogItem last() {
		List<LogItem> logs = ShadowLog.getLogs();
		return logs.isEmpty() ? null : logs.get(logs.size() - 1);
	}

	@Test
	public void loggersPrintThroughTheirSinksWhenEnabled() throws Exception {
		LogForwarder.logWarn("through the default sink");
		assertEquals(Log.WARN, last().type);
		assertEquals("through the default sink", last().msg);

		// AndroidLogger starts at INFO: verbose is dropped until the level is lowered.
		AndroidLogger logger = new AndroidLogger();
		logger.verbose("dropped");
		// A dropped message adds no entry, so last() still returns the earlier warning.
		assertFalse(last().msg.endsWith("dropped"));
		logger.setLevel(LogLevel.VERBOSE);
		logger.verbose("kept");
		assertEquals("GAV3", last().tag);
		// The message carries a prefix before ": kept", so only its end is compared.
		assertTrue(last().msg.endsWith(": kept"));
		logger.setLevel(LogLevel.ERROR);
		logger.warn("below error");
		assertFalse(last().msg.endsWith("below error"));

		// GameLog is off by default; switched on, log() prints at info level.
		GameLog.log("silent");
		assertFalse(last().msg.equals("silent"));
		// The flag is private, so it is set through reflection and reset in finally, leaving
		// GameLog off for later tests.
		Field enabled = GameLog.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.set(null, true);
		try {
			GameLog.log("game event");
			assertEquals(Log.INFO, last().type);
			assertEquals("game event", last().msg);
		} finally {
			enabled.set(null, false);
		}
	}
}
