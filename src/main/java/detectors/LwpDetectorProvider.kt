package detectors

import android.content.Context
import app.battery.BatteryDetector
import app.battery.BatteryHelper
import app.dradavo.DradaVoDetector
import app.model3.IntHolder
import app.timer.IntervalTimerTask
import detectorconfig.DetectorConfig
import settings.BatterySettings

/**
 * Builds the lone-worker detectors that the user's LWP properties switch on: the battery monitor,
 * the man-down (tilt) detector and the periodic check. Nothing is built while LWP is not
 * permitted. Fall and movement detection have no detector of their own here.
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
