package ptt

/**
 * The main screen's headless power wake lock fragment: ptt3.BatteryStatusFragment, which wakes the
 * screen on the battery states that need it.
 */
typealias PowerWakeLockFragment = ptt3.BatteryStatusFragment
