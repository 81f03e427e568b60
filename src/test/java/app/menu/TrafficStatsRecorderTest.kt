package app.menu

import android.Manifest
import android.widget.TextView
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.TrafficDetailsActivity
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 143: for a user the server lets record traffic (allow_tr), the REST calls of the login are counted and the traffic screen shows them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TrafficStatsRecorderTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun restCallsOfAUserAllowedToRecordAreShownOnTheTrafficScreen() {
        shadowOf(started.app).grantPermissions(Manifest.permission.CALL_PHONE)
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url))
        started.server!!.setUserConfig("alice", "allow_tr", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val recorder = started.container.trafficStatsRecorder
        started.idleUntil { recorder.uploadBytes(0) > 0 && recorder.downloadBytes(0) > 0 }

        val screen = Robolectric.buildActivity(TrafficDetailsActivity::class.java).setup().get()
        assertNotEquals("0.0 B", screen.requireViewById<TextView>(R.id.flex_up_tv).text.toString())
        assertNotEquals("0.0 B", screen.requireViewById<TextView>(R.id.flex_down_tv).text.toString())
    }
}
