package com.facebook;

import android.app.Activity;

import com.facebook.model.GraphUser;

/**
 * Stand-in for the Facebook SDK's login session (com.facebook.Session): there is always an active
 * session object, but it is never opened, so nobody is logged in.
 */
public class Session {

	/** Told how a login ended: the user logged in, or null when it failed. */
	public interface StatusCallback {
		void call(GraphUser user);
	}

	private static Session activeSession;

	public static Session getActiveSession() {
		if (activeSession == null) {
			activeSession = new Session();
		}
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Starts a login. There is no Facebook service to log in to, so the callback hears it failed. */
	public static void openActiveSession(Activity activity, StatusCallback callback) {
		callback.call(null);
	}

	/** Nothing is stored, so there is no token to clear. */
	public void closeAndClearTokenInformation() {
	}
}
