package app.game;

import android.os.Bundle;

/**
 * Receives the result of a Facebook request: null when it failed, else its returned values.
 */
public interface ResultCallback {
	public void onResult(Bundle values);
}
