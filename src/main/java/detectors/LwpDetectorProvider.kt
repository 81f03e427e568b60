package detectors

import android.content.Context
import app.battery.BatteryDetector
import app.battery.BatteryHelper
import app.dradavo.DradaVoDetector
import android.hardware.SensorManager
import app.model3.IntHolder
import app.pair.FloatIntPair
import app.sensor.MotionSensorSource
import app.util.TimeValue
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import movement.MovementDetector
import java.util.concurrent.TimeUnit
import app.timer.IntervalTimerTask
import detectorconfig.DetectorConfig
import settings.BatterySettings

/**
 * Builds the lone-worker detectors that the user's LWP properties switch on: the battery monitor,
 * the fall detector, the no-motion detector, the man-down (tilt) detector and the periodic check.
 * Nothing is built while LWP is not permitted.
 */
class LwpDetectorProvider(private val context: Context) : DetectorProvider {

    override fun observe(properties: DetectorProperties, listener: EmergencyListener): List<DetectorBase> {
        val detectors = ArrayList<DetectorBase>()
        if (!properties.lwpPermitted) {
            return detectors
        }
        if (properties.batteryLevelMonitor) {
            val settings = object : BatterySettings {
                override val warnLevel: Int = properties.batteryLevelWarning
                override val alarmLevel: Int = properties.batteryLevelAlarm
                override val disableOnCharging: Boolean = properties.disableOnCharging
            }
            detectors.add(BatteryDetector(context, settings, listener, BatteryHelper(context)))
        }
        if (properties.fallDetectionEnabled) {
            // An impact above fallThreshold (g above gravity) followed by fallTime ms of stillness.
            detectors.add(FallDetector(MotionSensorSource(context, FloatIntPair(properties.fallThreshold, properties.fallTime)) {
                listener.onEmergencyEvent(EmergencyEventType.FALL)
            }))
        }
        if (properties.trackMovementEnabled) {
            detectors.add(NoMotionDetector(context, properties.inactivityTimer, listener))
        }
        if (properties.dradaVoEnabled) {
            // The degree limit and the tilt timer (seconds) as the detector takes them.
            detectors.add(DradaVoDetector(context,
                DetectorConfig(properties.degreeLimit.toInt(), properties.tiltTimer.toInt()), listener))
        }
        if (properties.periodicCheckEnabled) {
            // One periodic check every periodicAlarmDuration seconds.
            detectors.add(IntervalTimerTask(IntHolder(properties.periodicAlarmDuration), listener))
        }
        return detectors
    }
}

/** Runs the accelerometer fall detector while started. */
private class FallDetector(private val source: MotionSensorSource) : DetectorBase() {
    override fun start() {
        source.lastTimestamp = 0L
        source.sensorManager.registerListener(source, source.accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun stop() {
        source.sensorManager.unregisterListener(source, source.accelerometer)
    }
}

/**
 * Raises MOVEMENT (no motion) once the accelerometer has seen no movement for inactivityTimer
 * seconds; each movement starts the wait again, and another alarm needs a new full wait.
 */
private class NoMotionDetector(context: Context, private val inactivityTimer: Long,
                               private val listener: EmergencyListener) : DetectorBase() {
    private val movement = MovementDetector(context, TimeValue(MOVEMENT_THRESHOLD)) { restartTimer() }
    private var timer: Disposable? = null

    @Synchronized
    private fun restartTimer() {
        timer?.dispose()
        timer = Observable.timer(inactivityTimer, TimeUnit.SECONDS)
            .subscribe({ listener.onEmergencyEvent(EmergencyEventType.MOVEMENT) }, { printStackTrace(it) })
    }

    override fun start() {
        movement.lastTimestamp = 0
        movement.sensorManager.registerListener(movement, movement.accelerometer, SensorManager.SENSOR_DELAY_UI)
        restartTimer()
    }

    @Synchronized
    override fun stop() {
        movement.sensorManager.unregisterListener(movement, movement.accelerometer)
        timer?.dispose()
    }

    private companion object {
        /** The change (m/s²) on an axis that counts as movement, as the sensor check's movement test takes it. */
        const val MOVEMENT_THRESHOLD = 3L
    }
}
