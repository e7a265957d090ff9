package app.game;

/**
 * Holds one BaseScreen2, written by setBitmap and read by getBitmap.
 */
public interface ScreenHost {
	
	public void setBitmap(BaseScreen2 bitmap);
	
	public BaseScreen2 getBitmap();
}
