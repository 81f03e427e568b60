package com.norvivex.flex.app.main

import android.content.pm.ActivityInfo
import android.preference.PreferenceManager
import com.norvivex.flex.features.versionchecker.VersionCheckerActivity
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launcher's splash applies the chosen orientation and routes to the version check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class SplashActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun launcherOpensTheVersionCheckInTheChosenOrientation() {
        PreferenceManager.getDefaultSharedPreferences(started.app).edit()
            .putString("select_orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.toString()).commit()
        val intent = started.app.packageManager.getLaunchIntentForPackage(started.app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.requestedOrientation)
        assertEquals(VersionCheckerActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
