/*
 * Sets up input for a view: an accelerometer listener only when the device reports one, and either
 * a gesture-driven or a buffered touch handler chosen by gestureHandler. getEvents and
 * setGestureDetector both go through that handler.
 */
package app.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.GestureDetector;
import android.view.View;

import java.util.ArrayList;

public class SoundPlayer {
	protected TouchGestureHandler input;
	/**
	 * Stays null on devices without an accelerometer.
	 */
	private AccelerometerListener accelerometer;

	public SoundPlayer(Context context, View view, float sW, float dH, boolean gestureHandler) {
		PackageManager manager = context.getPackageManager();
		if(manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) 
			accelerometer = new AccelerometerListener(context);
		input = gestureHandler ? new GestureTouchInput(view, sW, dH) 
			: new TouchEventBuffer(view, sW, dH);

						 }

	public ArrayList<TouchEvent> getEvents() {
		return input.getItems();
	}

	protected void setGestureDetector(GestureDetector gestureDetector) {
		input.gestureDetector = gestureDetector;
	}
}
