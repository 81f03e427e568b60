package app.update

import android.app.NotificationManager
import android.content.Intent
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Once logged in, the service's update manager asks the update server (the gateway the
 * server config names, the stand-in) for the version it offers, and the service's notification
 * offers the update; its action (UPDATE) downloads the package and opens the installer, and the
 * service's CANCEL_UPDATE takes the update's notification away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class UpdateOfferTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun newerVersionIsOfferedDownloadedAndInstalled() {
        rest.server.offerUpdate("ptt100/production", "5.39.0", false)
        started.logInWithRest(rest)
        val notifications = shadowOf(started.app.getSystemService(NotificationManager::class.java))
        val update = { notifications.getNotification(5)?.actions?.firstOrNull { it.title == started.app.getString(R.string.notification_action_update) } }
        started.idleUntil(30_000) { update() != null }
        assertEquals("5.39.0", started.container.versionManager.availableVersion)
        val action = shadowOf(update()!!.actionIntent).savedIntent
        assertEquals("tasstaclient.action.UPDATE", action.action)

        started.service!!.withIntent(action).startCommand(0, 2)
        var installer: Intent? = null
        started.idleUntil(10_000) { installer = generateSequence { shadowOf(started.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; installer != null }
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        assertTrue(rest.server.requests.toString(), "GET actions/updates/ptt100/production/5.39.0" in rest.server.requests)
        assertNotNull(notifications.getNotification(0x7570))

        started.service!!.withIntent(Intent("tasstaclient.action.CANCEL_UPDATE")).startCommand(0, 3)
        assertNull(notifications.getNotification(0x7570))
    }
}
