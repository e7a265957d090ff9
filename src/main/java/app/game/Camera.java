package app.game;

import android.content.Context;

public class Camera extends BaseCamera {
	public float centerX = 0, centerY = 0;
	public float zoom = 100f;
	public float screenWidth, screenHeight;

	public Camera(Context context) {
		this.centerX = 0;
		this.centerY = 0;
		setOrthographic(true);
		// Shifting by one halves the integer size, e.g. 1080 wide gives a screen center x of 540,
		// where setView below puts the world origin.
		this.setCenter(ScreenUtil.getFrameWidth() >> 1, ScreenUtil.getFrameHeight() >> 1);
		this.setView(0, 0, zoom);
		updateScreenSize();
	}

	public Camera(Context context, float zoom) {
		this.zoom = zoom;
		this.centerX = 0;
		this.centerY = 0;
		setOrthographic(true);
		this.setCenter(ScreenUtil.getFrameWidth() >> 1, ScreenUtil.getFrameHeight() >> 1);
		this.setView(0, 0, zoom);
		updateScreenSize();
	}

	private void updateScreenSize() {
		screenHeight = ScreenUtil.getFrameHeight();
		screenWidth = ScreenUtil.getFrameWidth();
	}

	/**
	 * Final, so the constructors can call it safely; it keeps centerX, centerY and zoom in step
	 * with the base camera.
	 */
	@Override
	public final void setView(float x, float y, float zoom) {
		super.setView(x, y, zoom);
		this.centerX = x;
		this.centerY = y;
		this.zoom = zoom;
	}
}
