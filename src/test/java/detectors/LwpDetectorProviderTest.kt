package detectors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import host.batteryAt
import host.logInWithRest
import host.putLoneWorker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * With lone-worker protection active, the fall detector of alice's properties (impact above
 * 1.2 g, then 500 ms still) runs, and a fall as the accelerometer reports it reaches the gateway as
 * a FALL emergency.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LwpDetectorProviderTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun aFallWhileProtectionIsActiveReachesTheGatewayAsAnEmergency() {
        val sensors = shadowOf(started.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        rest.putLoneWorker(""""fall_detection_enabled":true,"fall_threshold":1.2,"free_fall_time":500""")
        started.batteryAt(80)
        started.logInWithRest(rest)
        fun types() = rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject["event"].asJsonObject["type"].asString }

        started.idleUntil(20_000) { sensors.listeners.isNotEmpty() }
        // The impact (about 3 g), then the device lying still.
        for ((millis, z) in listOf(1000L to 30f, 1200L to 9.81f, 1500L to 9.81f, 2000L to 9.81f)) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(millis * 1_000_000L).setValues(floatArrayOf(0f, 0f, z)).build())
        }
        started.idleUntil(10_000) { types().isNotEmpty() }
        assertEquals(rest.server.requests.toString() + sensors.listeners, listOf("FALL"), types())
    }
}
