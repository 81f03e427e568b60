package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.pair.FloatIntPair
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Fall detector on the accelerometer. A sample whose acceleration, in g above gravity, exceeds
 * config.value counts as an impact; when the device then lies still (less than 2 m/s² away from
 * gravity) for longer than config.count milliseconds, onFall runs once. The owner registers and
 * unregisters this listener with sensorManager for accelerometer.
 */
class MotionSensorSource(
    context: Context,
    private val config: FloatIntPair,
    private val onFall: () -> Unit
) : SensorEventListener {

    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    /**
     * Milliseconds the device has been still since the last impact.
     */
    var lastTimestamp: Long = 0L

    private var impact = false
    private var lastSampleNanos = 0L

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0].toDouble()
        val y = event.values[1].toDouble()
        val z = event.values[2].toDouble()
        val magnitude = sqrt(x * x + y * y + z * z)
        val elapsed = if (lastSampleNanos == 0L) 0L else (event.timestamp - lastSampleNanos) / 1_000_000L
        lastSampleNanos = event.timestamp
        if ((magnitude - GRAVITY) / GRAVITY > config.value) {
            impact = true
            lastTimestamp = 0L
            return
        }
        if (abs(magnitude - GRAVITY) < 2.0) {
            lastTimestamp += elapsed
        } else {
            lastTimestamp = 0L
        }
        if (impact && lastTimestamp > config.count) {
            impact = false
            lastTimestamp = 0L
            onFall()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    companion object {
        const val INITIAL: Int = 0
        private const val GRAVITY = 9.8
    }
}
