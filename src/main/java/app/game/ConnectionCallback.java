package app.game;

/**
 * Told when the Google+ client has connected.
 */
public interface ConnectionCallback {
	/**
	 * Called after the client connects; it takes no arguments and returns nothing.
	 */
	void onConnected();
}
