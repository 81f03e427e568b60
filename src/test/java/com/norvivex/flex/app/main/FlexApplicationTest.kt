package com.norvivex.flex.app.main

import android.content.pm.Signature
import android.preference.PreferenceManager
import app.connect.AppComponentHolder
import com.norvivex.flex.AppLog
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 1: the process start builds the container and Koin and folds the old media-button flags.
 * Job 142: debug logging is on only for the signing key the start checks for.
 */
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

    @Test
    fun debugLoggingIsOnOnlyForTheCheckedSigningKey() {
        started.restart()
        assertFalse(AppLog.debugEnabled)
        // A certificate whose Signature.hashCode() is the one FlexApplication compares with.
        shadowOf(started.app.packageManager).getInternalMutablePackageInfo(started.app.packageName).signatures =
            arrayOf(Signature(byteArrayOf(-12, 14, 10, -6, 4, -6)))
        started.restart()
        assertTrue(AppLog.debugEnabled)
    }
}
