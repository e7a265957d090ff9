package app.game;

/**
 * App activity types the Google+ client asks leave to write.
 */
public final class PlusActions {
	/**
	 * One entry per activity type; a type not listed here is not requested.
	 */
	public static final String[] APP_ACTIONS = { "http://schemas.google.com/AddActivity" };
}
