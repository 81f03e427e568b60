package movement

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.util.TimeValue
import kotlin.math.abs

/**
 * Reports movement of the device from its accelerometer. Samples are compared at most every
 * SAMPLE_INTERVAL_MS; when the acceleration changed by more than threshold.value (m/s²) on any
 * axis since the last compared sample, onMovement runs.
 */
class MovementDetector(
    context: Context,
    private val threshold: TimeValue,
    private val onMovement: () -> Unit
) : SensorEventListener {

    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    /**
     * Time (ms) of the last compared sample; 0 until the first sample of a run arrives.
     */
    var lastTimestamp: Long = 0

    private val last = FloatArray(3)

    override fun onSensorChanged(event: SensorEvent) {
        val now = event.timestamp / 1_000_000L
        if (lastTimestamp == 0L) {
            lastTimestamp = now
            event.values.copyInto(last, 0, 0, 3)
            return
        }
        if (now - lastTimestamp < SAMPLE_INTERVAL_MS) {
            return
        }
        lastTimestamp = now
        var moved = false
        for (axis in 0 until 3) {
            if (abs(event.values[axis] - last[axis]) > threshold.value) {
                moved = true
            }
            last[axis] = event.values[axis]
        }
        if (moved) {
            onMovement()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        const val SAMPLE_INTERVAL_MS = 100L
    }
}
