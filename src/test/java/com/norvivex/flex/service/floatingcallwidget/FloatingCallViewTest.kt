package com.norvivex.flex.service.floatingcallwidget

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

/** The floating call widget goes over other apps; a tap on it opens the app's main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class FloatingCallViewTest {
    @get:Rule val started = StartedApp()

    @Test
    fun widgetShowsOverOtherAppsAndATapOpensTheCall() {
        ShadowSettings.setCanDrawOverlays(true)
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("floatingCallWidget", true).commit()
        val service = Robolectric.buildService(NorvivexService::class.java).create()
        service.withIntent(Intent("tasstaclient.action.show_call_floating_widget")).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(started.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val widget = service.get().floatingCallController.callView!!
        assertTrue(windows.views.contains(widget.rootView))

        val time = SystemClock.uptimeMillis()
        widget.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150f, 150f, 0))
        widget.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 152f, 151f, 0))
        val opened = shadowOf(started.app).nextStartedActivity
        assertEquals(MainDrawerActivity::class.java.name, opened.component!!.className)

        service.withIntent(Intent("tasstaclient.action.hide_call_floating_widget")).startCommand(0, 2)
        assertNull(service.get().floatingCallController.callView)
        assertTrue(windows.views.isEmpty())
    }

    @Test
    fun showingTheWidgetTwiceLeavesOneWidgetAndItComesBackAfterHiding() {
        ShadowSettings.setCanDrawOverlays(true)
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("floatingCallWidget", true).commit()
        val service = Robolectric.buildService(NorvivexService::class.java).create()
        service.withIntent(Intent("tasstaclient.action.show_call_floating_widget")).startCommand(0, 1)
        service.withIntent(Intent("tasstaclient.action.show_call_floating_widget")).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(started.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        assertEquals(1, windows.views.size)

        service.withIntent(Intent("tasstaclient.action.hide_call_floating_widget")).startCommand(0, 3)
        assertTrue(windows.views.isEmpty())

        service.withIntent(Intent("tasstaclient.action.show_call_floating_widget")).startCommand(0, 4)
        shadowOf(Looper.getMainLooper()).idle()
        val widget = service.get().floatingCallController.callView!!
        assertEquals(listOf(widget.rootView), windows.views.toList())
    }
}
