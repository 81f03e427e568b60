/*
 * Turns accelerometer and magnetometer readings into a heading for the compass view's user arrow.
 * Each event stores its values on the compass view. Once both kinds of reading are held, every
 * later event rebuilds the rotation matrix, takes the azimuth from it and sets that as the arrow's
 * rotation.
 */
package app.map7

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.norvivex.flex.features.map.common.view.mapbox.CompassView

class CompassSensorListener(private val compassView: CompassView) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            compassView.gravityValues = event.values
        } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            compassView.geomagneticValues = event.values
        }
        val g = compassView.gravityValues
        val gm = compassView.geomagneticValues
        // No heading is computed until both a gravity reading and a geomagnetic reading have
        // arrived.
        if (g != null && gm != null) {
            val rotationMatrix = FloatArray(9)
            val inclinationMatrix = FloatArray(9)
            val success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, g, gm)
            // getRotationMatrix returns false when no matrix can be computed, for example in free
            // fall, and the arrow then keeps its last rotation.
            if (success) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix, orientation)
                val azimut = Math.toDegrees(orientation[0].toDouble())
                // Moves the azimuth from the range -180..180 into 0..360; for example -90 becomes
                // 270, and 45 stays 45.
                val azimutFloat = ((azimut + 360.0) % 360.0).toFloat()

                // Recompute the pivots while they are still unset
                if (compassView.compassArrowUser.pivotX == 0.0f) {
                    compassView.updatePivots()
                }
                compassView.compassArrowUser.rotation = azimutFloat
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
