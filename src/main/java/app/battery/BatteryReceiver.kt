/*
 * Turns battery broadcasts into low-battery warning and alarm events sent to the
 * EmergencyListener. Two flags arm the events. triggerEvents sends at most one event per call and
 * disarms what it sent. onReceive re-arms an event when the level rises above its threshold while
 * charging. When disableOnCharging is set, onReceive also re-arms both events on unplugging.
 * Construction reads the current sticky battery state and may fire an event immediately.
 */
package app.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import detectors.EmergencyListener
import logging.Logger2.debug
import properties.PropertyFactory
import properties.PropertyFactory.secureBroadcast
import settings.BatterySettings

class BatteryReceiver(private val emergencyService: EmergencyListener,
                      private val settings: BatterySettings,
                      private val batteryHelper: BatteryHelper) : BroadcastReceiver() {

    var isCharging = false

    /**
     * True means the warning may still be sent; it is cleared when either the warning or the alarm
     * goes out.
     */
    private var warnAlarmSent = true
    /**
     * True means the alarm may still be sent; only the alarm clears it.
     */
    private var alarmSent = true
    /**
     * Lets the unplug re-arm run once per unplug; every plugged broadcast sets it again.
     */
    private var canReset = true

    init {
        val secure = secureBroadcast()
        debug { "currentBatteryLevel secure=$secure " }
        val flavor = PropertyFactory.getRobotUid(batteryHelper.context.packageName) as? String ?: "NONE"
        debug { "currentBatteryLevel flavor=$flavor" }
        val receiver = if (flavor.contains("GooglePlay", ignoreCase = false)) {
            "com.norvivex.flex.ptt.BROADCASTS.TO_FLEX"
        } else {
            "com.norvivex.flex.BROADCASTS.TO_FLEX"
        }
        // With a null receiver, registerReceiver only returns the current sticky battery intent,
        // or null, filtered by the broadcaster permission chosen above.
        val intent = batteryHelper.context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            receiver, null)
        val batteryLevel = intent?.let { batteryHelper.getBatteryLevel(it) }
        val secure2 = PropertyFactory.getRobotUid("com.norvivex.flex") as? String ?: ""
        val receiver2 = if (secure2.contains("GooglePlay", ignoreCase = false)) {
            "com.norvivex.flex.ptt.BROADCASTS.TO_FLEX"
        } else {
            "com.norvivex.flex.BROADCASTS.TO_FLEX"
        }
        val intent2 = batteryHelper.context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            receiver2, null)
        // With no sticky intent, the device is treated as unplugged.
        val plugged = if (intent2 == null) {
            false
        } else batteryHelper.isPlugged(intent2)
        debug {
            "init level=" + batteryLevel + " plugged=" + plugged + " hash=" + hashCode()
        }
        // The first check is skipped only when no level was read, or when the device is plugged in
        // and disableOnCharging is set.
        if (batteryLevel != null && (!plugged || plugged && !settings.disableOnCharging)) {
            val warnLevel = settings.warnLevel
            val alarmLevel = settings.alarmLevel
            triggerEvents(warnLevel, alarmLevel, batteryLevel)
        }
    }

    private fun triggerEvents(warnLevel: Int,
                              alarmLevel: Int,
                              batteryLevel: Int) {
        debug {
            "triggerEvents charging=$isCharging warn=$warnAlarmSent alarm=$alarmSent cur=$batteryLevel"
        }
        // The alarm takes priority and disarms both events, so no warning follows it. A reading of
        // exactly 100 never fires either event. For example, with warn 20, alarm 10 and level 8,
        // only the alarm is sent.
        if (alarmSent && batteryLevel <= alarmLevel && batteryLevel != 100) {
            debug { "sendAlarm" }
            emergencyService.onEmergencyEvent(EmergencyEventType.BATTERY_ALARM)
            warnAlarmSent = false
            alarmSent = false
        } else if (warnAlarmSent && batteryLevel <= warnLevel && batteryLevel != 100) {
            debug { "sendWarning" }
            emergencyService.onEmergencyEvent(EmergencyEventType.BATTERY_WARNING)
            warnAlarmSent = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val warn = settings.warnLevel
        val alarm = settings.alarmLevel
        val batteryLevel = batteryHelper.getBatteryLevel(intent)
        debug {
            "onReceive status=" + intent.getIntExtra(
                BatteryManager.EXTRA_STATUS, -1)
        }
        debug { "onReceive batteryLevel warn=$warn alarm=$alarm cur=$batteryLevel" }
        when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            // While charging or full, each event is re-armed once the level climbs above its own
            // threshold, unless disableOnCharging is set.
            BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL -> {
                if (!settings.disableOnCharging) {
                    if (!alarmSent && batteryLevel > alarm) {
                        alarmSent = true
                    }

                    if (!warnAlarmSent && batteryLevel > warn) {
                        warnAlarmSent = true
                    }
                }

                isCharging = true
            }
            BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING -> isCharging =
                    false
            else -> {
                // do nothing
            }
        }
        debug {
            "resetIfTakingOffFromChargingAndNoActiveWhenCharging plugged=" + batteryHelper.isPlugged(
                intent) + " canReset=" + canReset + " disableOnCharging=" + settings.disableOnCharging
        }
        // A plugged broadcast arms the unplug reset, and with disableOnCharging it skips the
        // checks entirely.
        if (batteryHelper.isPlugged(intent)) {
            canReset = true
            if (settings.disableOnCharging) return
        } else if (canReset && settings.disableOnCharging) {
            canReset = false
            alarmSent = true
            warnAlarmSent = true
        }
        triggerEvents(warn, alarm, batteryLevel)
    }
}
