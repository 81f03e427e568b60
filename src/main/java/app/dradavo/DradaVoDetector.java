/*
 * Watches the default accelerometer and raises a DRADAVO event on the EmergencyListener when one
 * device axis stays tilted at or below a configured angle for longer than a configured time. start
 * resets the timer and registers for readings at UI rate, and stop unregisters. onSensorChanged
 * turns each reading into an axis angle, and stillSinceNanos marks when the current low-angle run
 * began.
 */
package app.dradavo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import logging.Logger2;

import detectors.DetectorBase;
import detectors.EmergencyListener;

import detectorconfig.DetectorConfig;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

/**
 * Raises DRADAVO once the tilt angle stays at or below angleThreshold for longer than
 * durationThresholdNanos.
 */
public final class DradaVoDetector extends DetectorBase implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Timestamp of the first sample in the current low-angle run; 0 means no run is in progress.
     */
    public long stillSinceNanos;
    public float angleThreshold;
    public long durationThresholdNanos;
    public EmergencyListener listener;

    public float[] accelerometerData;

    public DradaVoDetector(Context context, DetectorConfig detectorConfig, EmergencyListener listener) {
        angleThreshold = detectorConfig.angle;
        // Converts seconds to nanoseconds, the unit of SensorEvent.timestamp; a timeout of 10
        // gives 10,000,000,000.
        durationThresholdNanos = detectorConfig.timeout * 1000L * 1000L * 1000L;
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public final void start() {
        accelerometerData = new float[3];
        stillSinceNanos = 0;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final void stop() {
        sensorManager.unregisterListener(this, sensor);
        sensor = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied because the framework may reuse the event's array.
            accelerometerData = event.values.clone();
        }
        final String MAN_DOWN_TAG= "DradaVoDetector";
        String modelName = Build.MODEL;
        Logger2.debug(MAN_DOWN_TAG, modelName + "accelerometerData 0=> "+accelerometerData[0] + " 1=> "+accelerometerData[1] + " 2=> "+accelerometerData[2]);
        // This is the vector magnitude in m/s², not a square. Readings above 11, a little over
        // gravity's 9.81, are dropped without touching the timer, so only near-static samples are
        // measured.
        double g_squared= Math.sqrt(accelerometerData[0] * accelerometerData[0] + accelerometerData[1] * accelerometerData[1] +  accelerometerData[2] * accelerometerData[2]);
        if(g_squared>11) {
            return;
        }
        // Each value spans the two components across one axis, so atan of that axis's component
        // over it gives the axis's angle above horizontal, from 0 to 90°. Held upright, (0, 9.81,
        // 0) makes angleY 0, the division Infinity and the Y angle 90°.
        double angleX = Math.sqrt(accelerometerData[1]*accelerometerData[1]+accelerometerData[2]*accelerometerData[2]);
        double angleY = Math.sqrt((accelerometerData[0]*accelerometerData[0]+accelerometerData[2]*accelerometerData[2]));
        double angleZ = Math.sqrt(accelerometerData[0]*accelerometerData[0]+accelerometerData[1]*accelerometerData[1]);
        // Only a zero vector reaches this check, and it would make every angle NaN.
        if(angleX==0&&angleY==0&&angleZ==0) {
            return;
        }
        double currentAngleX=Math.toDegrees(Math.atan(Math.abs(accelerometerData[0])/angleX));
        double currentAngleY=Math.toDegrees(Math.atan(Math.abs(accelerometerData[1])/angleY));
        double currentAngleZ=Math.toDegrees(Math.atan(Math.abs(accelerometerData[2])/angleZ));

        double currentAngle = -1;
        // This model is read on its X axis; all other models are read on Y.
        if (modelName.equals("TELO_TE390_G")) {
            if(angleX==0) {
                return;
            }
            currentAngle = currentAngleX;
        }else{
            currentAngle = currentAngleY;
        }
        Logger2.debug(MAN_DOWN_TAG, "currentAngle=>" + currentAngle + " angle=>" + angleThreshold);
        Logger2.debug(MAN_DOWN_TAG, "currentAngleX=>" + currentAngleX );
        Logger2.debug(MAN_DOWN_TAG, "currentAngleY=>" + currentAngleY );
        Logger2.debug(MAN_DOWN_TAG, "currentAngleZ=>" + currentAngleZ );
        if( currentAngle <= angleThreshold){
            if(stillSinceNanos == 0) {
                stillSinceNanos = event.timestamp;
            }
        }
        if(currentAngle > angleThreshold){
            stillSinceNanos = 0;
        }

        // Fires only after more than the full duration. Clearing the start lets the next low
        // sample open a new run, so a held tilt raises the event again after each further
        // duration.
        if (event.timestamp - stillSinceNanos > durationThresholdNanos && currentAngle <= angleThreshold){
            stillSinceNanos = 0;
            listener.onEmergencyEvent(EmergencyEventType.DRADAVO);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
