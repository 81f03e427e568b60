package app.braderel

import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StandInRest
import host.putLoneWorker
import host.StartedApp
import host.batteryAt
import host.logInWithRest
import host.settle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 95: alice is of the crisis team from the start (crisis_team_member set before her login) and
 * her lone-worker protection activates at the login (properties enabled and active, a dispatcher
 * connected). The yellow alarm follows the protection status (CalriRenFeature.kt:109,
 * SwitchingCallback.java:868: active only while the status is 6), which shows or hides it and
 * keeps it running, so once protection is active the main screen opened as its notification opens
 * it (extra feature=CalriRenFeature) shows the yellow alarm screen, and its tap starts the yellow
 * alarm at the gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class CalriRenFeatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun withTheRightAtLoginTheYellowAlarmStartsOnceProtectionActivates() {
        started.batteryAt(80)
        rest.putLoneWorker(active = true)
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url))
        started.server!!.setUserConfig("alice", "crisis_team_member", "1")
        started.logInWithRest(rest)
        fun sent(action: String) = rest.get("api/lone_workers")["lone_workers"].asJsonArray.any { it.asJsonObject["action"]?.asString == action }
        started.idleUntil(10_000) { sent("actions/lone_workers/activate") }
        assertTrue(sent("actions/lone_workers/activate"))

        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app).putExtra("feature", CalriRenFeature::class.java.canonicalName)
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().get().apply { settle() }
        started.idleUntil(10_000) { screen.supportFragmentManager.fragments.any { it is CalriRenFragment && it.isResumed } }
        screen.supportFragmentManager.fragments.filterIsInstance<CalriRenFragment>().single().requireView().requireViewById<android.view.View>(R.id.clCalriRenRoot).performClick()
        started.idleUntil(10_000) { sent("actions/lone_workers/yellow_alarm/start") }
        assertTrue(sent("actions/lone_workers/yellow_alarm/start"))
    }
}
