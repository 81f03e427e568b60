package app.battery

import android.content.Intent
import android.os.BatteryManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.BatterySettings

@RunWith(RobolectricTestRunner::class)
class BatteryReceiverTest {
    private val events = mutableListOf<EmergencyEventType>()

    private fun receiver(disableOnCharging: Boolean): BatteryReceiver {
        val settings = object : BatterySettings {
            override val warnLevel = 20
            override val alarmLevel = 10
            override val disableOnCharging = disableOnCharging
        }
        return BatteryReceiver({ events.add(it) }, settings, BatteryHelper(RuntimeEnvironment.getApplication()))
    }

    private fun BatteryReceiver.level(level: Int, status: Int, plugged: Int = 0) =
        onReceive(RuntimeEnvironment.getApplication(), Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, status)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged))

    @Test
    fun warningThenAlarmOnceEachAndChargingAboveTheAlarmLevelRearmsTheAlarm() {
        val r = receiver(disableOnCharging = false)
        r.level(15, BatteryManager.BATTERY_STATUS_DISCHARGING)
        r.level(14, BatteryManager.BATTERY_STATUS_DISCHARGING)
        r.level(8, BatteryManager.BATTERY_STATUS_DISCHARGING)
        r.level(5, BatteryManager.BATTERY_STATUS_DISCHARGING)
        r.level(11, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB)
        r.level(9, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals(listOf(EmergencyEventType.BATTERY_WARNING, EmergencyEventType.BATTERY_ALARM,
            EmergencyEventType.BATTERY_ALARM), events)
        assertEquals(false, r.isCharging)
    }

    @Test
    fun withDisableOnChargingUnpluggingRearmsBothEvents() {
        val r = receiver(disableOnCharging = true)
        r.level(8, BatteryManager.BATTERY_STATUS_DISCHARGING)
        r.level(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC)
        r.level(15, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals(listOf(EmergencyEventType.BATTERY_ALARM, EmergencyEventType.BATTERY_WARNING), events)
    }

    @Test
    fun withDisableOnChargingALowLevelOnTheChargerRaisesNothing() {
        val r = receiver(disableOnCharging = true)
        r.level(8, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals(emptyList<EmergencyEventType>(), events)
    }
}
