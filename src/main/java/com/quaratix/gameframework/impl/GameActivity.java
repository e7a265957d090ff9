/*
 * Base activity for the game. It shows one shared GL view as its whole content and passes
 * lifecycle, back and finish events to the current screen. The view, sprite loader, gesture
 * detector and current screen are static, so they outlive one activity instance. onCreate reuses
 * them and points an existing screen at the new activity instead of building a new one. Chartboost
 * and Flurry calls run only when analytics is enabled and the build is not a debug build, and
 * every hook that touches them uses that same check. setScreen destroys the old screen before it
 * resumes the new one.
 */
package com.quaratix.gameframework.impl;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDefaultDelegate;
import com.flurry.android.FlurryAgent;

import app.game.AppConfig;
import app.game.AppResources;
import app.game.BaseScreen;
import app.game.GameGLView;
import app.game.GameLog;
import app.game.ScreenHost;
import app.game.ScreenUtil;
import app.game.SoundPlayer;
import app.game.SpriteBatch;

public abstract class GameActivity extends FragmentActivity implements ScreenHost {
	/**
	 * Static, so it is shared by all instances; when it is set, it takes every touch event instead
	 * of the default handling.
	 */
	protected static GestureDetector gestureDetector;
	public static SoundPlayer soundPlayer;
	/**
	 * Created in onCreate only if no earlier instance made one, then reused.
	 */
	public static SpriteBatch fileIO;

	public static GameGLView glView;
	protected static BaseScreen screen;
	/**
	 * Fixed id given to the shared view at the end of onCreate.
	 */
	public static int viewId = 69905;

	/**
	 * Assigned in onCreate before createInitialScreen runs, so subclasses can hand it to the
	 * screens they build there.
	 */
	protected GameActivity activity;
	private Chartboost chartboost;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.init();
		setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);

		new ScreenUtil(this);
		getApplication().setTheme(AppResources.StyleIds.AppBaseTheme);

		WindowManager.LayoutParams attrs = getWindow().getAttributes();

		// OR-ing keeps any flags already set while it adds keep-screen-on and fullscreen.
		attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;

		getWindow().setAttributes(attrs);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Reuses the view and loader that an earlier instance of this activity created in the same
		// process.
		glView = glView == null ? new GameGLView(this) : glView;
		fileIO = fileIO == null ? new SpriteBatch(this) : fileIO;
		activity = this;

		// A reused view may still sit in the previous activity's layout, and a view can have only
		// one parent, so setContentView would throw without this detach.
		if (glView.getParent() != null) {
			((ViewGroup) glView.getParent()).removeAllViews();
		}
		setContentView(glView);

		// The first screen may already ask for an ad.
		initChartboost();

		// An existing screen is kept and only re-bound, so game state survives re-creation of the
		// activity.
		if (screen == null) {
			screen = createInitialScreen();
		} else {
			screen.activity = this;
		}

		glView.setId(viewId);

	}

	/**
	 * Builds the first screen; runs only on the first creation in a process.
	 */
	public abstract BaseScreen createInitialScreen();

	/**
	 * Starts a Chartboost session and pre-caches an interstitial and the more-apps page. The app
	 * id and signature are string resources passed through AppConfig.resolveValue.
	 */
	private void initChartboost() {
		if (AppConfig.analyticsEnabled && !AppConfig.debugBuild) {
			chartboost = Chartboost.sharedChartboost();

			String appId = AppConfig.resolveValue(this, getResources().getString(
					AppResources.StringIds.com_chartboost_app_id));
			String appSignature = AppConfig.resolveValue(this, getResources().getString(
					AppResources.StringIds.com_chartboost_app_signature));

			chartboost.onCreate(this, appId, appSignature, new ChartboostDefaultDelegate() {
			});
			chartboost.startSession();

			chartboost.cacheInterstitial();
			chartboost.cacheMoreApps();

		}

	}

	@Override
	public void onStart() {
		GameLog.log("Game Activity : on start Called");
		if (AppConfig.analyticsEnabled && !AppConfig.debugBuild) {
			chartboost.onStart(this);
			// The Flurry key is read from resources again on every start; onDestroy ends the
			// session.
			FlurryAgent.onStartSession(this, AppConfig.resolveValue(this,
					getResources().getString(AppResources.StringIds.com_flurry_product_api_key)));
		}
		super.onStart();
	}

	@Override
	protected final void onResume() {
		super.onResume();
		GameLog.log("Game Activity : on resume Called");
		glView.resumeRendering();

		screen.onResume();
	}

	@Override
	protected final void onPause() {
		GameLog.log("Game Activity : on pause Called");
		// Reverse of onResume: the screen pauses first, then rendering stops.
		screen.onPause();
		glView.pauseRendering();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		GameLog.log("Game Activity : on back Pressed Called");
		if (AppConfig.analyticsEnabled && !AppConfig.debugBuild) {
			// When Chartboost reports that it handled the back press, the screen never sees it.
			if (chartboost.onBackPressed()) {
				return;
			}
		}
		screen.onBackPressed();
	}

	@Override
	public final void finish() {
		GameLog.log("Game Activity : finish Called");
		// The screen is told before the activity actually finishes.
		screen.onFinish();
		super.finish();
	}

	@Override
	public void onStop() {
		GameLog.log("Game Activity : on Stop Called");
		if (AppConfig.analyticsEnabled && !AppConfig.debugBuild) {
			chartboost.onStop(this);
		}
		super.onStop();
	}

	@Override
	protected final void onDestroy() {
		GameLog.log("Game Activity : on destroy Called");
		if (AppConfig.analyticsEnabled && !AppConfig.debugBuild) {
			chartboost.onDestroy(this);
			FlurryAgent.onEndSession(this);
		}

		screen.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			// Returns the detector's result, which tells Android whether the event was consumed.
			return gestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * @return the fileIO
	 */
	public SpriteBatch getFileIO() {
		return fileIO;
	}

	/**
	 * @param newScreen
	 *            : must not be null
	 */
	@Override
	public final void setScreen(BaseScreen newScreen) {
		// Throws before any state changes. The old screen loses its gesture detector and is
		// destroyed first. The new screen becomes current only after its onResume returns, so
		// during that call getScreen still returns the old, destroyed screen.
		if (newScreen == null)
			throw new IllegalArgumentException("Screen must not be null");
		if (screen != null) {
			screen.attachGestureDetector(null);
			screen.onDestroy();
		}
		newScreen.onResume();
		screen = newScreen;
	}

	public SoundPlayer getSoundPlayer() {
		return soundPlayer;
	}

	/**
	 * @return the screen
	 */
	@Override
	public BaseScreen getScreen() {
		return screen;
	}

	/**
	 * @return the chartboost
	 */
	public Chartboost getChartboost() {
		return chartboost;
	}
}
