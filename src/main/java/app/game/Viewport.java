package app.game;

/**
 * Maps between world coordinates (y up) and screen pixels.
 */
public interface Viewport {
	void worldToScreen(PointList world, PointList screenOut);

	void screenToWorld(PointList screen, PointList worldOut);
}
