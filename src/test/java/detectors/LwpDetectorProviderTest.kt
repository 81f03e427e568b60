package detectors

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Looper
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Jobs 93 and 94: the lone-worker detectors the started app builds from the LWP properties raise the battery alarm and man-down. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LwpDetectorProviderTest {
    @get:Rule val started = StartedApp()

    private fun properties(permitted: Boolean) = DetectorProperties(
        lwpPermitted = permitted, batteryLevelMonitor = true, batteryLevelWarning = 20, batteryLevelAlarm = 10,
        disableOnCharging = false, fallDetectionEnabled = false, fallThreshold = 0f, fallTime = 0,
        trackMovementEnabled = false, inactivityTimer = 0, dradaVoEnabled = true, degreeLimit = 30f, tiltTimer = 5,
        periodicCheckEnabled = false, periodicAlarmDuration = 0
    )

    @Test
    fun lowBatteryAndLyingDownRaiseAlarmsOnlyWhileLwpIsPermitted() {
        val app = started.app
        val alarms = mutableListOf<EmergencyEventType>()
        val provider = GlobalContext.get().get<DetectorProvider>()
        assertEquals(emptyList<DetectorBase>(), provider.observe(properties(permitted = false)) { alarms += it })

        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 8)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))

        provider.observe(properties(permitted = true)) { alarms += it }.forEach { it.start() }
        shadowOf(Looper.getMainLooper()).idle()
        for (second in listOf(1L, 7L)) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(second * 1_000_000_000L).setValues(floatArrayOf(0f, 0f, 9.81f)).build())
        }

        assertEquals(listOf(EmergencyEventType.BATTERY_ALARM, EmergencyEventType.DRADAVO), alarms)
    }
}
