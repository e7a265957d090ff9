package app.game;

import android.view.GestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * An OnTouchListener that also holds a GestureDetector for gestures
 */
public abstract class TouchGestureHandler implements View.OnTouchListener {

	/**
	 * Never assigned here, so it stays null until a subclass sets it.
	 */
	public GestureDetector gestureDetector;

	/**
	 * The touch a gesture currently owns; while null, every event goes on to the screen.
	 */
	public TouchEvent current;
	
	abstract public ArrayList<TouchEvent> getItems();
	
}
