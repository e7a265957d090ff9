package app.game;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the outside analytics tracker that MainActivity starts and stops with each visible
 * activity (AlarmReceiverRegistry): it records and sends nothing.
 */
public final class AlarmReceiverRegistry {

	private static AlarmReceiverRegistry instance;

	public static AlarmReceiverRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new AlarmReceiverRegistry();
		}
		return instance;
	}

	public void register(Activity activity) {
	}

	public void unregister(Activity activity) {
	}
}
