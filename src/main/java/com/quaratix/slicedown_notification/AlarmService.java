/*
 * Schedules a repeating wall-clock alarm that wakes the device and broadcasts to
 * NotificationReceiver each time the service is started; binding is refused and destruction does
 * nothing.
 */
package com.quaratix.slicedown_notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateUtils;

import app.game.Constants;
import app.game.NotificationReceiver;

/**
 * Sets up the recurrent alarm.
 */
public class AlarmService extends Service implements Constants 
{
	@Override 
	public IBinder onBind(Intent intent) 
	{
		// Returning null refuses binding, so the service can only be driven through startService.
		return null;
	}

	@Override
	public void onDestroy() 
	{
	}
	
	@Override
	public void onStart(Intent intent, int startId) 
	{
		Intent intentS = new Intent(this, NotificationReceiver.class);
		intentS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//PendingIntent contains an intent
		System.out.println("AlarmService.onStart()");
		// Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every start,
		// so AlarmManager replaces the earlier alarm rather than adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,intentS,PendingIntent.FLAG_UPDATE_CURRENT);
		// first alarm and repeat interval: one day plus fifteen minutes
		final long activationDelay = DateUtils.DAY_IN_MILLIS + (15 * DateUtils.MINUTE_IN_MILLIS) ;
		// Both values come to 86,400,000 + 900,000 = 87,300,000 ms, so each alarm lands fifteen
		// minutes later in the day than the last.
		final long interval = DateUtils.DAY_IN_MILLIS + (15 * DateUtils.MINUTE_IN_MILLIS);
		
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis()+activationDelay,
				interval, pendingIntent);
	}

}
