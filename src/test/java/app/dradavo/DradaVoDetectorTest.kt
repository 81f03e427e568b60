package app.dradavo

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import detectorconfig.DetectorConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * Man-down: the alarm fires once the device has lain below the angle for longer than the timeout;
 * standing up in between starts the period again.
 */
@RunWith(RobolectricTestRunner::class)
class DradaVoDetectorTest {
    private val alarms = mutableListOf<EmergencyEventType>()
    private lateinit var detector: DradaVoDetector
    private val sensor: Sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val second = 1_000_000_000L

    @Before
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        org.robolectric.Shadows.shadowOf(manager).addSensor(sensor)
        // 30 degrees, 5 seconds
        detector = DradaVoDetector(context, DetectorConfig(30, 5)) { alarms.add(it) }
        detector.start()
    }

    private fun reading(seconds: Long, x: Float, y: Float, z: Float) {
        detector.onSensorChanged(
            SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(seconds * second)
                .setValues(floatArrayOf(x, y, z)).build()
        )
    }

    @Test
    fun lyingLongerThanTimeoutRaisesOneAlarm() {
        reading(1, 0f, 0f, 9.81f)
        reading(5, 0f, 0f, 9.81f)
        assertEquals(emptyList<EmergencyEventType>(), alarms)

        reading(7, 0f, 0f, 9.81f)
        assertEquals(listOf(EmergencyEventType.DRADAVO), alarms)

        // the period starts again after the alarm
        reading(8, 0f, 0f, 9.81f)
        assertEquals(1, alarms.size)
    }

    @Test
    fun standingUpRestartsThePeriod() {
        reading(1, 0f, 0f, 9.81f)
        reading(4, 0f, 9.81f, 0f)
        reading(5, 0f, 0f, 9.81f)
        reading(9, 0f, 0f, 9.81f)
        assertEquals(emptyList<EmergencyEventType>(), alarms)

        reading(11, 0f, 0f, 9.81f)
        assertEquals(listOf(EmergencyEventType.DRADAVO), alarms)
    }

    @Test
    fun shakingReadingsAreIgnored() {
        reading(1, 0f, 0f, 9.81f)
        reading(20, 0f, 0f, 15f)
        assertEquals(emptyList<EmergencyEventType>(), alarms)
    }
}
