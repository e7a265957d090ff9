package app.game;

import android.graphics.Canvas;

/**
 * What a running scene needs from the screen that shows it: the camera, the frame's canvas and
 * the batch. Level end goes through PlayScreen, so the finish and pause notices do nothing here.
 */
public class GameHost {
	public Camera camera;
	public Canvas graphics;
	public SpriteBatch fileIO;
	private int itemCount;

	public void setItemCount(int count) {
		itemCount = count;
	}

	public void onFinished() {
	}

	public void onPaused() {
	}

	/**
	 * Converts the last point of a screen trail to world coordinates.
	 */
	public void recordTrail(PointList screen, PointList worldOut) {
		// camera must be set first; the result is written into worldOut.
		camera.screenToWorld(screen, worldOut);
	}
}
