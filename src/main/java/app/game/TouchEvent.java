package app.game;

/**
 * One touch: type 0 down, 1 up or cancel, 2 move; x and y in screen pixels.
 */
public class TouchEvent {
	/**
	 * The values match the cases in SliceScene.dispatchTouch.
	 */
	public int type;
	public int x, y;
}
