package app.game;

import android.os.Bundle;

/**
 * Implementers put whatever they need to keep into the given Bundle.
 */
public interface ResultCallback {
	public void saveState(Bundle outState);
}
