package com.norvivex.flex.features.versionchecker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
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
 * Job 4: the version check before login. With no server configured it hands straight over to
 * login; with a server but no update to force (no update server answers) it leaves for login too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class VersionCheckerActivityTest {
    @get:Rule val started = StartedApp()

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

    /** The check's results come in on the app's io threads; the main looper is idled until one lands. */
    private fun awaitNext(activity: Activity): Intent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no screen opened")
    }
}
