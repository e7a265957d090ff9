/*
 * Starts the game's reminder service the way Android would and inspects what it leaves behind.
 * Running the service must leave one repeating wake-up alarm, a day and a quarter hour apart.
 * Firing that alarm must post notification 1: auto-cancelling, with a fixed title, opening the
 * main activity.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quaratix.slicedown_36806890_paid.MainActivity;
import com.quaratix.slicedown_notification.AlarmService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The daily reminder: the start schedules it, the alarm posts the notification.
 */
public class ReminderTest extends GameDriver {
	/**
	 * (24 * 60 + 15) minutes, which is 1455 * 60000 = 87,300,000 ms.
	 */
	private static final long DAY_AND_A_QUARTER_HOUR = (24 * 60 + 15) * 60 * 1000L;

	/** Runs the service the game started, as Android would. */
	private void runStartedService() {
		// Takes the next service intent the activity started. It must name AlarmService, which is
		// then created and given one start command with flags 0 and start id 1.
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void startSchedulesOneRepeatingAlarm() {
		long now = System.currentTimeMillis();
		runStartedService();
		back(); // back on home starts the service again
		runStartedService();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Two service runs still leave a single alarm, so the second schedule replaces the first
		// rather than adding another.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(DAY_AND_A_QUARTER_HOUR, alarm.getIntervalMs());
		// The first trigger must fall within one minute of now plus the interval.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - now - DAY_AND_A_QUARTER_HOUR) < 60000);
	}

	@Test
	public void alarmPostsTheNotificationThatOpensTheGame() throws Exception {
		runStartedService();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Sends the alarm's PendingIntent as the alarm manager would when the alarm fires. idle
		// then runs the work it posted.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(1);
		// The title must equal this exact string.
		assertEquals("切割之王", notification.extras.getString(Notification.EXTRA_TITLE));
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
