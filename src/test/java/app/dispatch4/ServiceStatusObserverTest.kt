package app.dispatch4

import android.content.Intent
import android.os.Looper
import app.connection3.ConnectionInfo
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Partner apps hear the login (com.norvivex.api.status) and the floor (com.norvivex.api.ptt.status, com.norvivex.api.talk). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ServiceStatusObserverTest {
    @get:Rule val started = StartedApp()

    /** The broadcasts sent so far; the app also sends from its worker threads, so a read that clashes with one is read again. */
    private fun sent(action: String): List<Intent> =
        generateSequence { runCatching { shadowOf(started.app).broadcastIntents.filter { it.action == action } } }.first { it.isSuccess }.getOrThrow()


    @Test
    fun loginAndFloorAreBroadcast() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        started.idleUntil { sent("com.norvivex.api.status").any { it.getBooleanExtra("connected", false) } }
        val status = sent("com.norvivex.api.status").last { it.hasExtra("connected") }
        assertTrue(status.getBooleanExtra("connected", false))
        assertEquals("alice", status.getStringExtra("myname"))
        assertEquals(ConnectionInfo.ConnectionState.Synchronised.ordinal, status.getIntExtra("connection_state", -1))

        started.container.pttManager.applyState(true, 0)
        started.idleUntil { sent("com.norvivex.api.talk").any { it.getBooleanExtra("talking", false) } }
        assertTrue(sent("com.norvivex.api.ptt.status").any { it.getBooleanExtra("ptt.requested", false) })
        assertEquals("alice", sent("com.norvivex.api.talk").last().getStringExtra("talking.name"))
    }

    /** A user logging in on the server is broadcast to partner apps as online (com.norvivex.api.listcontacts.status). */
    @Test
    fun aUserComingOnlineIsBroadcast() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use {
            started.idleUntil { sent("com.norvivex.api.listcontacts.status").any { it.getStringExtra("name") == "bob" } }
            val bob = sent("com.norvivex.api.listcontacts.status").last { it.getStringExtra("name") == "bob" }
            assertTrue(bob.getBooleanExtra("online", false))
            assertEquals(false, bob.getBooleanExtra("removed", true))
        }
    }

    /** An alias the server gives a user who is online (user config name_alias) is broadcast to partner apps as that user's alias. */
    @Test
    fun aUsersNewAliasIsBroadcast() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use {
            started.idleUntil { sent("com.norvivex.api.listcontacts.status").any { it.getStringExtra("name") == "bob" } }
            started.server!!.setUserConfig("bob", "name_alias", "Bobby")
            started.idleUntil { sent("com.norvivex.api.listcontacts.status").any { it.getStringExtra("alias") == "Bobby" } }
            assertEquals("bob", sent("com.norvivex.api.listcontacts.status").last().getStringExtra("name"))
            assertEquals("Bobby", sent("com.norvivex.api.listcontacts.status").last().getStringExtra("alias"))
        }
    }
}
