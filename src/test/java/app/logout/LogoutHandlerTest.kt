package app.logout

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The notification's disconnect logs a user out at once when no logout password is configured. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LogoutHandlerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun disconnectLogsOutWithoutPassword() {
        val service = Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.DISCONNECT")).create()
        generateSequence { shadowOf(started.app).nextStartedService }.count()
        service.startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val commands = generateSequence { shadowOf(started.app).nextStartedService }
            .filter { it.component?.className == NorvivexService::class.java.name }.map { it.action }.toList()
        assertEquals(listOf("tasstaclient.action.LOGOUT"), commands)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(started.app).getBoolean("isLogout", false))
    }
}
