package app.menu

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.PowerManager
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

/** For a user the server lets record traffic (allow_tr), the REST calls of the login are counted and the traffic screen shows them. */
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

    /** After login, the system's device-idle broadcast reaches the tracker (TaskDispatcher kind 6), which then reposts the last location each sl_time (1 s here). */
    @Test
    fun deviceIdleBroadcastMakesTheTrackerRepostTheLastLocation() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "sl_time", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val fix = Location("gps").apply { latitude = 1.0; longitude = 2.0; time = 1000L }
        started.container.locationService.updateOwnLocation(fix)
        shadowOf(started.app.getSystemService(PowerManager::class.java)).setIsDeviceIdleMode(true)
        started.app.sendBroadcast(Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        started.idleUntil { fix.time > 1000L }
        assertNotEquals(1000L, fix.time)
    }
}
