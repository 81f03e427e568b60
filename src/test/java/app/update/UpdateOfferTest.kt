package app.update

import android.app.NotificationManager
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 146: once logged in, the service's update manager asks the update server (the account's
 * server URL, the stand-in gateway) for the version it offers, at start and again in its check loop
 * once the gateway is connected, and the service's notification offers the update; its action
 * goes back to the service as UPDATE.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class UpdateOfferTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun newerVersionIsOfferedInTheServiceNotification() {
        rest.server.offerUpdate("ptt100/production", "5.39.0", false)
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("srv_uri", rest.url).commit()
        started.logInWithRest(rest)
        val notifications = shadowOf(started.app.getSystemService(NotificationManager::class.java))
        val update = { notifications.getNotification(5)?.actions?.firstOrNull { it.title == started.app.getString(R.string.notification_action_update) } }
        val asked = { rest.server.requests.count { it == "GET api/updates/ptt100/production" } }
        started.idleUntil { update() != null && asked() >= 2 }
        assertTrue("asked at start and by the check loop: ${rest.server.requests}", asked() >= 2)
        assertEquals("5.39.0", started.container.versionManager.availableVersion)
        assertEquals("tasstaclient.action.UPDATE", shadowOf(update()!!.actionIntent).savedIntent.action)
    }
}
