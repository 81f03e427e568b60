package com.norvivex.flex.app.main

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.AppLog
import com.norvivex.flex.service.NorvivexService
import app.connect.AppComponentHolder
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The process start (it builds the container and Koin and folds the old media-button flags) and the signing-key check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class FlexApplicationTest {
    @get:Rule val started = StartedApp()

    @Test
    fun startBuildsContainerAndKoin() {
        assertNotNull(AppComponentHolder.instance)
        assertNotNull(GlobalContext.getOrNull())
        assertNotNull(started.app.coreHolder)
    }

    @Test
    fun oldMediaButtonFlagsFoldIntoOneModeOnTheNextStart() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        prefs.edit().putBoolean("use_double_click_for_emergency", true).putBoolean("ptt_media_button", true).commit()
        started.restart()
        assertEquals("ptt_em", prefs.getString("ptt_media_button_mode", null))
        assertFalse(prefs.getBoolean("ptt_media_button", true))
    }

    /** A package signed with another key (the placeholder) and installed from another store gets no debug mode, and the service's connect stops at that gate. */
    @Test
    fun theSigningKeyCheckRefusesAnotherKeyAndAnotherStore() {
        // StartedApp signed the package with the placeholder signature; another store installs it
        shadowOf(started.app.packageManager).setInstallSourceInfo(started.app.packageName, "org.fdroid.fdroid", "org.fdroid.fdroid")
        started.restart()
        assertFalse(AppLog.debugEnabled)
        started.loginSettings()
        Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.CONNECT")).create().startCommand(0, 1)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(ConnectionInfo.ConnectionState.Dissconnected, started.container.connectionManager.status.state)
    }
}
