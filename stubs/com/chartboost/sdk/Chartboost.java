package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ad SDK (Chartboost): it caches and shows no ad, only notes in the log
 * that an interstitial or the more-apps page was asked for, and never takes a Back press.
 */
public final class Chartboost {

	private static Chartboost instance;

	public static Chartboost sharedChartboost() {
		if (instance == null) {
			instance = new Chartboost();
		}
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDefaultDelegate delegate) {
	}

	public void startSession() {
	}

	public void cacheInterstitial() {
	}

	public void cacheMoreApps() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	/** No ad is ever open, so Back always passes through to the game. */
	public boolean onBackPressed() {
		return false;
	}

	public void showInterstitial() {
		Log.i("Chartboost", "showInterstitial: no ad");
	}

	public void showMoreApps() {
		Log.i("Chartboost", "showMoreApps: no ad");
	}
}
