package app.callbacks5

import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 90: lone-worker protection is switched on and off for the user through the REST gateway. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ValviRoGatewayTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun activateThenDeactivateReachTheGateway() {
        val lwp = rest.gateway().connection as ValviRoGateway

        assertTrue(lwp.valviRoStatus.blockingFirst().success)
        assertTrue(lwp.deactivate().blockingFirst().success)

        val kept = rest.get("api/lone_workers")["lone_workers"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("actions/lone_workers/activate", "actions/lone_workers/deactivate"), kept.map { it["action"].asString })
        assertEquals(listOf(1, 1), kept.map { it["user_id"].asInt })
    }
}
