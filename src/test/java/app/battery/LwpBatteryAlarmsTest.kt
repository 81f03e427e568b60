package app.battery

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

/**
 * With lone-worker protection active and alice's battery monitor on (warning 20, alarm 10),
 * the system's battery broadcasts at 18 % and 8 % reach the gateway as a battery warning and a
 * battery alarm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LwpBatteryAlarmsTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun lowBatteryReachesTheGatewayAsWarningThenAlarm() {
        rest.putLoneWorker(""""battery_level_monitor":true,"battery_level_warning":20,"battery_level_alarm":10""")
        started.batteryAt(80)
        started.logInWithRest(rest)
        fun types() = rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject["event"].asJsonObject["type"].asString }

        started.idleUntil(10_000) { shadowOf(started.app).registeredReceivers.any { it.broadcastReceiver is BatteryReceiver } }
        started.batteryAt(18)
        started.idleUntil(10_000) { types().isNotEmpty() }
        started.batteryAt(8)
        started.idleUntil(10_000) { types().size >= 2 }
        assertEquals(rest.server.requests.toString(), listOf("BATTERY_WARNING", "BATTERY_ALARM"), types())
    }
}
