package com.norvivex.flex.app.main

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.startup.InitializationProvider
import com.norvivex.flex.features.about.AboutActivity
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Job 2: going to the background shows, coming back hides the floating call widget, only while the service runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ApplicationObserverTest {
    @get:Rule val started = StartedApp()

    /** The actions of the services started since the last look (each started FlexApplication of this JVM observes the process). */
    private fun serviceActions(): Set<String?> = generateSequence { shadowOf(started.app).nextStartedService }.map { it.action }.toSet()

    @Test
    fun backgroundAndForegroundDriveTheWidgetWhileServiceRuns() {
        // The manifest's androidx.startup provider, which a device starts with the process
        // (Robolectric installs no manifest providers): it sets up ProcessLifecycleOwner.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
        val looper = shadowOf(Looper.getMainLooper())
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup()
        looper.idle()
        assertEquals("the service is not running", emptySet<String>(), serviceActions())

        val manager = started.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val running = ComponentName(started.app, NorvivexService::class.java)
        shadowOf(manager).setServices(listOf(ActivityManager.RunningServiceInfo().apply { service = running }))
        screen.pause().stop()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(setOf("tasstaclient.action.show_call_floating_widget"), serviceActions())

        screen.start().resume()
        looper.idle()
        assertEquals(setOf("tasstaclient.action.hide_call_floating_widget"), serviceActions())
    }
}
