package app.callbacks5

import android.os.BatteryManager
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
import org.robolectric.annotation.Config

/**
 * alice's lone-worker properties at the gateway are enabled with a passed sensor check of
 * today, and a dispatcher is connected (the gateway's connected users); after the login the app
 * activates lone-worker protection at the gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ValviRoGatewayTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun loginWithADispatcherConnectedActivatesLoneWorkerProtection() {
        rest.putLoneWorker()
        started.batteryAt(80)
        started.logInWithRest(rest)

        fun activations() = rest.get("api/lone_workers")["lone_workers"].asJsonArray.map { it.asJsonObject }
            .filter { it["action"]?.asString == "actions/lone_workers/activate" }
        started.idleUntil(10_000) { activations().isNotEmpty() }
        assertEquals(rest.server.requests.toString(), listOf(1), activations().map { it["user_id"].asInt })
    }

    /**
     * With disable_on_charging, plugging the charger in ends protection on the device and
     * the gateway hears the deactivation; unplugged, protection comes back and is activated again.
     */
    @Test
    fun theChargerDeactivatesProtectionAtTheGatewayUntilUnplugged() {
        rest.putLoneWorker(""""disable_on_charging":true""")
        started.batteryAt(80)
        started.logInWithRest(rest)
        fun actions() = rest.get("api/lone_workers")["lone_workers"].asJsonArray.mapNotNull { it.asJsonObject["action"]?.asString }
            .filter { it.endsWith("activate") }
        started.idleUntil(10_000) { actions().isNotEmpty() }

        started.batteryAt(80, BatteryManager.BATTERY_PLUGGED_AC)
        started.idleUntil(10_000) { actions().size >= 2 }
        started.batteryAt(80)
        started.idleUntil(10_000) { actions().size >= 3 }
        assertEquals(listOf("actions/lone_workers/activate", "actions/lone_workers/deactivate",
            "actions/lone_workers/activate"), actions())
    }
}
