package app.dispatch5

import android.content.Intent
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.hardware.api.NorvivexApiBroadcastReceiverWrapper
import host.StandInRest
import host.StartedApp
import host.logInForEmergencies
import host.putLoneWorker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A lone worker (alice's lone-worker properties fetched at the login) presses the SOS key:
 * with her properties the emergency goes the lone-worker way (app.emergency8.EmergencyManager
 * startComplexOnline, which reloads the event through the gateway) and reaches the REST gateway as
 * the start of her SOS event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyClientTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun loneWorkersSosStartsOnTheGateway() {
        rest.putLoneWorker()
        started.logInForEmergencies(rest)
        val lwp = rest.connectedGateway()!!.connection.userProperties!!
        started.idleUntil { lwp.hasValue() }
        val kept = { rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject } }

        started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))
        started.idleUntil { kept().isNotEmpty() }
        assertEquals(listOf("actions/emergency/start" to 1), kept().map { it["action"].asString to it["user_id"].asInt })
        assertEquals("SOS", kept()[0]["event"].asJsonObject["type"].asString)
    }
}
