package com.norvivex.flex.app.main.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.connectBehindSignatureGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Log in from the login screen with the stored server, port, user and password; what stops a
 * login is shown there, and the login screen stays open to try again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LoginActivityTest {
    @get:Rule val started = StartedApp()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun signIn(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idle()
        login.findViewById<TextView>(R.id.btnSignIn)!!.performClick()
        idle()
        return login
    }

    /**
     * Signs in from the login screen with the stored settings: the permissions are asked for and
     * granted, then the service's CONNECT is started and its login begun behind the signature gate.
     */
    private fun signInAndConnect(): LoginActivity {
        val login = signIn()
        val permissions = shadowOf(login).nextStartedActivityForResult
        assertEquals(PermissionsActivity::class.java.name, permissions.intent.component!!.className)
        shadowOf(started.app).grantPermissions(*PermissionsActivity.getMissingPermissions(started.app)!!.toTypedArray())
        shadowOf(login).receiveResult(permissions.intent, Activity.RESULT_OK, null)

        var connect: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        while (connect == null && System.currentTimeMillis() < end) {
            idle()
            connect = shadowOf(started.app).nextStartedService?.takeIf { it.action == "tasstaclient.action.CONNECT" }
        }
        assertEquals(NorvivexService::class.java.name, connect!!.component!!.className)
        Robolectric.buildService(NorvivexService::class.java, connect).create().startCommand(0, 1)
        connectBehindSignatureGate(started.container)
        return login
    }

    @Test
    fun signInConnectsAndOpensTheMainScreen() {
        started.loginSettings()
        val login = signInAndConnect()
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.awaitState(ConnectionInfo.ConnectionState.Synchronised))
        idle()

        repeat(20) { idle(); Thread.sleep(20) }
        // One sign-in opens one main screen (the home-screen follower, FeatureHost, doesn't start one more).
        val opened = (generateSequence { shadowOf(login).nextStartedActivity } + generateSequence { shadowOf(started.app).nextStartedActivity })
            .map { it.component?.className }.toList()
        assertEquals(opened.toString(), 1, opened.count { it == MainDrawerActivity::class.java.name })
        // The screens the login screen started, latest first: the main screen, then the permissions screen of the sign-in.
        assertEquals(listOf(MainDrawerActivity::class.java.name, PermissionsActivity::class.java.name), opened)
        assertTrue(login.isFinishing)
    }

    @Test
    fun wrongPasswordIsShownOnTheLoginScreen() {
        started.loginSettings(password = "wrong")
        val login = signInAndConnect()
        val expected = started.app.getString(R.string.connect_error_wrong_username_or_password)
        val shown = { login.findViewById<TextView>(R.id.tv_connection_error)!!.text.toString() }
        val end = System.currentTimeMillis() + 10_000
        while (shown() != expected && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(expected, shown())
        val opened = generateSequence { shadowOf(login).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(opened.toString(), MainDrawerActivity::class.java.name in opened)
        assertFalse("the login screen stays", login.isFinishing)
    }

    /** Before any sign-in the login screen shows no error. */
    @Test
    fun noErrorShowsBeforeASignIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idle()
        assertFalse(login.findViewById<TextView>(R.id.tv_connection_error)!!.isShown)
        assertFalse(login.findViewById<TextView>(R.id.tv_error_title)!!.isShown)
    }

    @Test
    fun missingServerOrUserIsShownAndNothingStarts() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        prefs.edit().putString("server", "").putString("port", "65000").putString("username", "alice").commit()
        var login = signIn()
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals(started.app.getString(R.string.connect_error_server_not_reachable), login.findViewById<TextView>(R.id.tv_connection_error)!!.text.toString())

        prefs.edit().putString("server", "127.0.0.1").putString("username", "").commit()
        login = signIn()
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals(started.app.getString(R.string.connect_error_username_empty), login.findViewById<TextView>(R.id.tv_connection_error)!!.text.toString())
    }
}
