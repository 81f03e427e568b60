package com.norvivex.flex.features.versionchecker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.app.main.SplashActivity
import host.StandInRest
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

/**
 * The version check before login. With no server configured it hands straight over to
 * login; with a server but no update to force (no update server answers) it leaves for login too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class VersionCheckerActivityTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    private val login = "com.norvivex.flex.app.main.view.LoginActivity"

    @Test
    fun withoutServerGoesStraightToLogin() {
        val checker = Robolectric.buildActivity(VersionCheckerActivity::class.java).setup().get()
        assertEquals(login, shadowOf(checker).nextStartedActivity.component!!.className)
        assertTrue(checker.isFinishing)
    }

    @Test
    fun withNothingToForceLeavesForLogin() {
        PreferenceManager.getDefaultSharedPreferences(started.app).edit()
            .putString("server", "127.0.0.1").putString("port", "65000").commit()
        val checker = Robolectric.buildActivity(VersionCheckerActivity::class.java).setup().get()
        assertEquals(login, awaitNext(checker).component!!.className)
        assertTrue(checker.isFinishing)
    }

    /**
     * The update server (the REST gateway the server config named at the last login, the
     * stand-in) forces 5.39.0 over the installed 5.38.0. After a login, a logout and a new start, the
     * version check before login asks it, and once its permissions are granted downloads the package
     * and opens the installer.
     */
    @Test
    fun forcedNewerVersionIsDownloadedAndInstalled() {
        rest.server.offerUpdate("ptt100/production", "5.39.0", true)
        started.logIn(serverConfig = mapOf("srv_uri" to rest.url))
        started.service!!.withIntent(Intent("tasstaclient.action.LOGOUT")).startCommand(0, 2)
        started.restart()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toChecker = shadowOf(splash).nextStartedActivity
        // Robolectric records each start twice (started, and started for result, each taken last
        // first): the splash's start is dropped from both, so the checker's own next start is awaited.
        shadowOf(started.app).clearNextStartedActivities()
        val checker = Robolectric.buildActivity(VersionCheckerActivity::class.java, toChecker).setup().get()
        val permissions = awaitNext { shadowOf(checker).nextStartedActivityForResult }
        assertEquals(PermissionsActivity::class.java.name, permissions.intent.component!!.className)
        shadowOf(started.app).grantPermissions(*PermissionsActivity.getMissingPermissions(started.app)!!.toTypedArray())
        shadowOf(checker).receiveResult(permissions.intent, Activity.RESULT_OK, null)

        val installer = awaitNext { opened().firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertTrue(rest.server.requests.toString(), "GET actions/updates/ptt100/production/5.39.0" in rest.server.requests)
    }

    private fun opened() = generateSequence { shadowOf(started.app).nextStartedActivity }

    /** The check's results come in on the app's io threads; the main looper is idled until one lands. */
    private fun awaitNext(activity: Activity): Intent = awaitNext { shadowOf(activity).nextStartedActivity }

    private fun <T> awaitNext(next: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            next()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no screen opened")
    }
}
