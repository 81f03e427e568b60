package app.braderel

import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 95: with lone-worker protection not active (status other than 6), the login switches the
 * yellow alarm feature off, and switching it off stops the yellow alarm on the REST gateway
 * through its repository (token store and REST parameters of the connected gateway).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class CalriRenFeatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun switchingTheYellowAlarmOffStopsItOnTheServer() {
        started.logInWithRest(rest)
        val stop = "GET actions/lone_workers/yellow_alarm/stop"
        started.idleUntil { stop in rest.server.requests }
        assertTrue(rest.server.requests.toString(), stop in rest.server.requests)
    }
}
