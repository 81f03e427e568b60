package app.connection4

import android.Manifest
import app.callbacks5.ValviRoGateway
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The EMC connect that follows the login: the server config's srv_uri names the
 * REST gateway, and the app's own connect logs in to it and hands its gateway to the lone-worker and
 * emergency code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmcConnectionManagerTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun loginConnectsTheRestGatewayNamedBySrvUri() {
        shadowOf(started.app).grantPermissions(Manifest.permission.CALL_PHONE)
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn(serverConfig = mapOf("srv_uri" to rest.url)))
        val gateway = rest.connectedGateway()

        assertTrue((gateway!!.connection as ValviRoGateway).valviRoStatus.blockingFirst().success)
        val kept = rest.get("api/lone_workers")["lone_workers"].asJsonArray.map { it.asJsonObject }
        // (the yellow alarm's stop, as its feature goes off at the first status, may come before or after)
        val activated = kept.filter { it["action"].asString == "actions/lone_workers/activate" }
        assertEquals(listOf(1), activated.map { it["user_id"].asInt })
    }
}
