/*
 * Listens to the device's first accelerometer and keeps its latest X, Y and Z readings in private
 * fields. The constructor registers it with the sensor service at game rate, and the platform then
 * calls onSensorChanged with each new reading.
 */
package app.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerListener implements SensorEventListener {

	private float accelX;
	private float accelY;
	private float accelZ;
	
	public AccelerometerListener(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		
		// When the device has no accelerometer, no listener is registered and the three fields
		// stay at zero.
		if(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0)
		{
			sensorManager.registerListener(this, sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0), SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		accelX = event.values[0];
        accelY = event.values[1];
        accelZ = event.values[2];
	}

}
