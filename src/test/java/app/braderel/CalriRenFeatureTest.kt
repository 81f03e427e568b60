package app.braderel

import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 95: the login switches the yellow alarm on with the lone-worker features; while lone-worker
 * protection is not active it is switched off again and stops alice's yellow alarm at the REST
 * gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class CalriRenFeatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun loginWithoutActiveProtectionStopsTheYellowAlarm() {
        started.logInWithRest(rest)

        fun stops() = rest.get("api/lone_workers")["lone_workers"].asJsonArray.map { it.asJsonObject }
            .filter { it["action"]?.asString == "actions/lone_workers/yellow_alarm/stop" && it["user_id"].asInt == 1 }
        started.idleUntil(10_000) { stops().isNotEmpty() }
        assertTrue(rest.server.requests.toString(), stops().size == 1)
        assertFalse(started.container.featureManager.hasFeature(CalriRenFeature::class.java))
    }
}
