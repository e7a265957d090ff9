package app.game;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Press feedback for a tapped view: it shrinks a little and springs back.
 */
public class ClickAnimation extends ScaleAnimation {

	public ClickAnimation(View view, View target) {
		super(1f, 0.9f, 1f, 0.9f, view.getWidth() / 2f, target.getHeight() / 2f);
		setDuration(150);
		// Plays once and then reversed: 150 ms down to 90%, 150 ms back, 300 ms in all.
		setRepeatMode(REVERSE);
		setRepeatCount(1);
	}
}
