package detectors

/**
 * The lone-worker detector settings taken from the user's LWP properties. Being a data class,
 * equality tells a changed configuration from the current one, and the log lines print every field.
 */
data class DetectorProperties(
    val lwpPermitted: Boolean,
    val batteryLevelMonitor: Boolean,
    val batteryLevelWarning: Int,
    val batteryLevelAlarm: Int,
    val disableOnCharging: Boolean,
    val fallDetectionEnabled: Boolean,
    val fallThreshold: Float,
    val fallTime: Int,
    val trackMovementEnabled: Boolean,
    val inactivityTimer: Long,
    val dradaVoEnabled: Boolean,
    val degreeLimit: Float,
    val tiltTimer: Long,
    val periodicCheckEnabled: Boolean,
    val periodicAlarmDuration: Int
)
