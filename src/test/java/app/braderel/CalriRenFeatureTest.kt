package app.braderel

import app.channel3.ChannelListFragment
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
 * Job 95: alice is of the crisis team from the start (crisis_team_member set before her login) and
 * her lone-worker protection activates at the login (properties enabled and active, a dispatcher
 * connected). The yellow alarm follows the protection status by the first commit's own rule
 * (CalriRenFeature.kt:109 and SwitchingCallback.java:868: on only while the status is 6). The
 * login's feature refresh starts it while the monitor's status is still its first 5
 * (LwpManagerImpl.kt:44), so it is switched off, and once off (disposed) it follows the status no
 * more: the main screen opened as its notification opens it (extra feature=CalriRenFeature) shows
 * the channel list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class CalriRenFeatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun withTheRightAtLoginTheYellowAlarmIsOffOnceProtectionActivates() {
        started.batteryAt(80)
        rest.putLoneWorker(active = true)
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url))
        started.server!!.setUserConfig("alice", "crisis_team_member", "1")
        started.logInWithRest(rest)
        fun activated() = rest.get("api/lone_workers")["lone_workers"].asJsonArray.any { it.asJsonObject["action"]?.asString == "actions/lone_workers/activate" }
        started.idleUntil(10_000) { activated() }
        assertTrue(activated())

        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app).putExtra("feature", CalriRenFeature::class.java.canonicalName)
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().get().apply { settle() }
        started.idleUntil { screen.supportFragmentManager.findFragmentById(R.id.frmContent) is ChannelListFragment }
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.frmContent) is ChannelListFragment)
        assertFalse(started.container.featureManager.hasFeature(CalriRenFeature::class.java))
    }
}
