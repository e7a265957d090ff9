package app.game;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.Closeable;
import java.io.IOException;

/**
 * Build switches and small helpers shared by the game, the share code and the SDK setup.
 */
public final class AppConfig {
	/** Whether the analytics and ad SDKs are started. */
	public static boolean analyticsEnabled;
	/** A debug build starts no analytics. */
	public static boolean debugBuild;

	/**
	 * Sets the release switches: analytics on, debug off. Both fields read false until this runs.
	 */
	public static void init() {
		analyticsEnabled = true;
		debugBuild = false;
	}

	/** Returns the value as given: the keys are stored in plain resources. */
	public static String resolveValue(Context context, String value) {
		return value;
	}

	/**
	 * Only Closeable objects are closed; anything else, null included, is ignored. An IOException
	 * from close is dropped.
	 */
	public static void closeQuietly(Object stream) {
		if (stream instanceof Closeable) {
			try {
				((Closeable) stream).close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * True when the device's API level is at least level. For example, level 21 on a level 23
	 * device is true.
	 */
	public static boolean isApiLevel(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	/** More apps needs the network. */
	public static boolean isMoreAppsAllowed(Context context, boolean noAdsPurchased) {
		return isAvailable(context);
	}

	/** Opens the store page of the package, in the store app or else in the browser. */
	public static void openStore(Context context, int appId, String packageName) {
		// Tries the store's own scheme first. FLAG_ACTIVITY_NEW_TASK lets a context that is not an
		// activity start it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Same intent and flags, now pointing at the web page, for when no app handles the
			// market scheme.
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			context.startActivity(intent);
		}
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** Reads a meta-data value of the application from the manifest. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Null when the manifest has no meta-data or the key has no string value.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Whether the network is connected. */
	public static boolean isAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network there is no NetworkInfo, and that reads as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static Intent createIntent(Context context, Class<?> cls) {
		return new Intent(context, cls);
	}
}
