/*
 * Callback receiving one string id. LikePageDialog passes an empty string when its dialog is
 * cancelled.
 */
package app.game;

public interface ShareCallback {
	void onResult(String id);
}
