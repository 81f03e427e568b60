package app.update

import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 146: once logged in, the service's update manager asks the update server (the account's
 * server URL, the stand-in gateway) for the version it offers and holds it for the notification's
 * update action. (The offer itself stops: see the report of issue 36.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class UpdateOfferTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun newerVersionIsAskedForAtLogin() {
        rest.server.offerUpdate("ptt100/production", "5.39.0", false)
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("srv_uri", rest.url).commit()
        started.logInWithRest(rest)
        started.idleUntil { started.container.versionManager.availableVersion != null }
        assertTrue(rest.server.requests.toString(), "GET api/updates/ptt100/production" in rest.server.requests)
        assertEquals("5.39.0", started.container.versionManager.availableVersion)
    }
}
