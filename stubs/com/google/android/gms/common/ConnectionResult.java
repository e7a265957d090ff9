package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in for Google Play services' connection result (ConnectionResult). There is no sign-in
 * screen to resolve a failure with, so startResolutionForResult always throws.
 */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int statusCode;

	/**
	 * Drops pendingIntent, which the real class keeps.
	 */
	public ConnectionResult(int statusCode, PendingIntent pendingIntent) {
		this.statusCode = statusCode;
	}

	public boolean isSuccess() {
		return statusCode == SUCCESS;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no sign-in available");
	}
}
