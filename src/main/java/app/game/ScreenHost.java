package app.game;

/**
 * Holds one BaseScreen, written by setScreen and read by getScreen.
 */
public interface ScreenHost {
	
	public void setScreen(BaseScreen screen);
	
	public BaseScreen getScreen();
}
