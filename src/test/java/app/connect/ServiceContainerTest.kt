package app.connect

import android.widget.TextView
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.LoginActivity
import com.norvivex.flex.ptt100.R
import host.StartedApp
import host.mainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An operator kicks (and bans) alice on the server: the server's Reject reaches the
 * synchronised connection, whose container stops (the kicked-from-server broadcast), so the main
 * screen and the settings close, and the login screen shows why.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ServiceContainerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun kickClosesOpenScreensAndTheLoginShowsWhy() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val main = started.mainScreen().get()
        val settings = Robolectric.buildActivity(Preferences::class.java).setup().get()
        started.server!!.kick("alice", "misuse", true)
        started.idleUntil { main.isFinishing && settings.isFinishing }
        assertTrue("the main screen stays open", main.isFinishing)
        assertTrue("the settings stay open", settings.isFinishing)
        assertEquals(ConnectionInfo.ConnectionState.Logout, started.awaitState(ConnectionInfo.ConnectionState.Logout))

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val why = started.app.getString(R.string.connect_error_server_user_ban)
        val shown = { login.findViewById<TextView>(R.id.tv_connection_error)!!.text.toString() }
        started.idleUntil { shown() == why }
        assertEquals(why, shown())
    }
}
