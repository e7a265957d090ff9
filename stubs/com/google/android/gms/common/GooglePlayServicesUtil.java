package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check (GooglePlayServicesUtil): the stand-in
 * services count as installed, so no update prompt opens.
 */
public final class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
