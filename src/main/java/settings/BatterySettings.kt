package settings

/**
 * The battery levels (percent) at which the battery detector raises its warning and alarm, and
 * whether it stays quiet while the device is charging.
 */
interface BatterySettings {
    val warnLevel: Int
    val alarmLevel: Int
    val disableOnCharging: Boolean
}
