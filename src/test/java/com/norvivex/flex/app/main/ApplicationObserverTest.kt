package com.norvivex.flex.app.main

import android.content.Context
import android.os.Looper
import android.view.WindowManager
import androidx.preference.PreferenceManager
import host.StartedApp
import host.followProcessLifecycle
import host.mainScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/**
 * Logged in, the app going to the background (its main screen stops) shows the floating call
 * widget over other apps, and coming back hides it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ApplicationObserverTest {
    @get:Rule val started = StartedApp()

    /** The service gets what the app started for it since the last look, as Android delivers it. */
    private fun deliverServiceStarts() = generateSequence { shadowOf(started.app).nextStartedService }
        .filter { it.action?.contains("floating_widget") == true }.forEach { started.service!!.withIntent(it).startCommand(0, 2) }

    @Test
    fun goingToTheBackgroundShowsTheFloatingCallWidget() {
        started.followProcessLifecycle()
        started.logIn()
        // The person allows "display over other apps" in the system settings and turns the widget on.
        ShadowSettings.setCanDrawOverlays(true)
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("floatingCallWidget", true).commit()
        val screen = started.mainScreen()
        val looper = shadowOf(Looper.getMainLooper())
        val windows = Shadow.extract<ShadowWindowManagerImpl>(started.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        deliverServiceStarts()
        assertNull("no widget while the app is in front", started.service!!.get().floatingCallController.callView)

        screen.pause().stop()
        looper.idleFor(Duration.ofSeconds(1))
        deliverServiceStarts()
        val widget = started.service!!.get().floatingCallController.callView!!
        assertTrue(windows.views.contains(widget.rootView))

        screen.start().resume()
        looper.idle()
        deliverServiceStarts()
        assertFalse(windows.views.contains(widget.rootView))
    }
}
