package com.facebook;

/**
 * Stand-in for the Facebook SDK's login session (com.facebook.Session): there is always an active
 * session object, but it is never opened, so nobody is logged in.
 */
public class Session {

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

	/** Nothing is stored, so there is no token to clear. */
	public void closeAndClearTokenInformation() {
	}
}
