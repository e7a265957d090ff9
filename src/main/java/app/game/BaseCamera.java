package app.game;

/**
 * A view of the world: the world point at the view's center is drawn at the screen point set by
 * setCenter, zoom pixels per world unit, y flipped when orthographic (world y up, screen y down).
 */
public class BaseCamera implements Viewport {
	private final PointList screenCenter = new PointList();
	private final PointList worldCenter = new PointList();
	private float scale = 1f;
	private boolean yFlip;

	public void setOrthographic(boolean yFlip) {
		this.yFlip = yFlip;
	}

	/** The screen point, in pixels, where the view's center is drawn. */
	public void setCenter(float x, float y) {
		screenCenter.set(x, y);
	}

	/** The world point at the view's center, and the pixels per world unit. */
	public void setView(float x, float y, float zoom) {
		worldCenter.set(x, y);
		scale = zoom;
	}

	@Override
	public void worldToScreen(PointList world, PointList screenOut) {
		// Example: world (3, 2), world center (1, 1), scale 10, screen center (100, 100), flipped.
		// The result is screen (120, 90).
		float x = (world.x - worldCenter.x) * scale;
		float y = (world.y - worldCenter.y) * scale;
		screenOut.set(screenCenter.x + x, yFlip ? screenCenter.y - y : screenCenter.y + y);
	}

	@Override
	public void screenToWorld(PointList screen, PointList worldOut) {
		// Inverse of worldToScreen. The scale must be non-zero.
		float x = (screen.x - screenCenter.x) / scale;
		float y = (screen.y - screenCenter.y) / scale;
		worldOut.set(worldCenter.x + x, yFlip ? worldCenter.y - y : worldCenter.y + y);
	}
}
