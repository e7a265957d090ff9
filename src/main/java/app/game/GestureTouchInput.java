package app.game;

import android.view.View;

/**
 * Touch input for full-screen screens: queues touches like TouchEventBuffer and hands them to the
 * attached gesture detector.
 */
public class GestureTouchInput extends TouchEventBuffer {

	public GestureTouchInput(View view, float scaleX, float scaleY) {
		// scaleX and scaleY pass straight to the buffer.
		super(view, scaleX, scaleY);
	}
}
