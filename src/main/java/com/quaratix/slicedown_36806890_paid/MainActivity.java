/*
 * Launch activity for the game. On the first creation it sets up app-wide helpers, restarts the
 * notification alarm service and builds the HomeScreen. Google Analytics activity tracking wraps
 * onStart and onStop when analytics is enabled, and dialog ids are routed to prompt or message
 * dialogs. Pressing back on the home screen, or detaching while finishing, kills the whole process
 * instead of leaving it cached.
 */
package com.quaratix.slicedown_36806890_paid;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;

import com.google.analytics.tracking.android.EasyTracker;
import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_notification.AlarmService;

import app.game.AppConfig;
import app.game.AppStarter;
import app.game.Assets;
import app.game.BaseScreen;
import app.game.HomeScreen;
import app.game.MessageDialog;
import app.game.MessageToast;
import app.game.MusicPlayer;
import app.game.PlusClientManager;
import app.game.PrefsStore;
import app.game.PromptDialog;
import app.game.Screens;

public class MainActivity extends GameActivity {
	/**
	 * Set only in createInitialScreen, so an instance created while a static screen already
	 * existed keeps it null.
	 */
	private HomeScreen mainScreen;
	/**
	 * Becomes true right after AppStarter.init, before assets, toasts and music are set up.
	 */
	public static boolean initialized = false;

	@Override
	public BaseScreen createInitialScreen() {
		// Called from GameActivity.onCreate after activity is assigned. This private
		// initChartboost is this class's own; the base class's private method with the same name
		// is separate and still runs.
		initChartboost();
		return (mainScreen = new HomeScreen(activity));
	}

	@Override
	public void onStart() {
		if (AppConfig.analyticsEnabled) {
			// The tracker is started in onStart and stopped in onStop, so the two calls
			// stay paired.
			EasyTracker.getInstance(this).activityStart(this);
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		if (AppConfig.analyticsEnabled) {
			EasyTracker.getInstance(this).activityStop(this);
		}

		super.onStop();
	}

	private void initChartboost() {
		PrefsStore.init(activity);
		PlusClientManager.getInstance(activity);
		AppStarter.init(activity);
		initialized = true;
		Assets.init(activity);
		MessageToast.init(activity);
		MusicPlayer.initialize(activity);

		refreshAlarmService();

	}

	/**
	 * Stopping first means a running copy is recreated rather than just sent another start
	 * request.
	 */
	private void refreshAlarmService() {
		if (isAlarmServiceRunning()) {
			stopService(new Intent(this, AlarmService.class));
		}
		startAlarmService();

	}

	private boolean isAlarmServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Integer.MAX_VALUE as the limit scans every running service for one whose class name
		// matches AlarmService.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (AlarmService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;

	}

	@Override
	public void onBackPressed() {
		// Only the home screen ends the app: it starts the alarm service, clears the static screen
		// and kills the process. Anywhere else, the base class offers back to Chartboost and then
		// to the screen.
		if (Assets.sharedRegion == Screens.ScreenKind.SCREEN_HOME) {
			startService(new Intent(this, AlarmService.class));

			screen = null;
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Music pauses on every detach; the process is killed only when the activity is finishing.
		if (MusicPlayer.isPlaying()) {
			MusicPlayer.pause();
		}
		if (isFinishing()) {
			screen = null;
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private void startAlarmService() {

		startService(new Intent(this, AlarmService.class));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Ids 8, 201 and 203 get a prompt tied to the home screen; 4, 5, 7 and 100 get a message
		// dialog; any other id goes to the platform default.
		switch (id) {
		 case 8:
		    	dialog = new PromptDialog(activity, id, mainScreen);
			
			break;
		case 4:
			dialog = new MessageDialog(activity, id);
			break;
		case 201:
			dialog = new PromptDialog(activity, id, mainScreen);
			break;
		case 5:
			dialog = new MessageDialog(activity, id);
			break;
		case 7:
			dialog = new MessageDialog(activity, id);
			break;
		case 203:
			dialog = new PromptDialog(activity, id, mainScreen);
			break;
		case 100:
			dialog = new MessageDialog(activity, id);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;

		}
		return dialog;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Every result is also passed to the Plus client manager, whatever the request code.
		PlusClientManager.getInstance(activity).onActivityResult(requestCode, resultCode, intent);
	}

}
