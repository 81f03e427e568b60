package app.braderel

import android.view.View
import android.widget.TextView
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * alice is of the crisis team from the start (crisis_team_member set before her login) and
 * her lone-worker protection activates at the login (properties enabled and active, a dispatcher
 * connected). The yellow alarm follows the protection status (CalriRenFeature.kt:109,
 * SwitchingCallback.java:868: active only while the status is 6), which shows or hides it and
 * keeps it running, so once protection is active the main screen opened as its notification opens
 * it (extra feature=CalriRenFeature) shows the yellow alarm screen, and its tap starts the yellow
 * alarm at the gateway, whose time left (seconds of her check time in minutes) the screen counts
 * down until her Stop ends the alarm there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class CalriRenFeatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun withTheRightAtLoginTheYellowAlarmStartsOnceProtectionActivates() {
        started.batteryAt(80)
        rest.putLoneWorker("\"yellow_alarm_check_time\":5", active = true)
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url))
        started.server!!.setUserConfig("alice", "crisis_team_member", "1")
        started.logInWithRest(rest)
        fun sent(action: String) = rest.get("api/lone_workers")["lone_workers"].asJsonArray.any { it.asJsonObject["action"]?.asString == action }
        started.idleUntil(10_000) { sent("actions/lone_workers/activate") }
        assertTrue(sent("actions/lone_workers/activate"))

        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app).putExtra("feature", CalriRenFeature::class.java.canonicalName)
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().get().apply { settle() }
        started.idleUntil(10_000) { screen.supportFragmentManager.fragments.any { it is CalriRenFragment && it.isResumed } }
        val view = screen.supportFragmentManager.fragments.filterIsInstance<CalriRenFragment>().single().requireView()
        view.requireViewById<View>(R.id.clCalriRenRoot).performClick()
        started.idleUntil(10_000) { sent("actions/lone_workers/yellow_alarm/start") }
        assertTrue(sent("actions/lone_workers/yellow_alarm/start"))

        // The gateway's time left of her 5-minute check time counts down under its description,
        // with the Stop button shown; Stop ends the alarm at the gateway and the screen goes back.
        val stop = view.requireViewById<View>(R.id.btnCalriRenStop)
        val description = view.requireViewById<TextView>(R.id.tvCalriRenDescriptionText)
        val clock = view.requireViewById<TextView>(R.id.tvAlarmClockText)
        started.idleUntil(10_000) { stop.isShown && clock.text.matches(Regex("00:0[45]:\\d\\d")) }
        assertEquals("Time until the next check-in", description.text.toString())
        assertTrue(stop.isShown)
        assertTrue(clock.text.toString(), clock.text.matches(Regex("00:0[45]:\\d\\d")))
        stop.performClick()
        started.idleUntil(10_000) { sent("actions/lone_workers/yellow_alarm/stop") && !stop.isShown }
        assertTrue(sent("actions/lone_workers/yellow_alarm/stop"))
        assertFalse(stop.isShown)
        assertEquals("Check-in started", description.text.toString())
    }
}
