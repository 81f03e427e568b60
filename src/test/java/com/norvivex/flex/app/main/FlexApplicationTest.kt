package com.norvivex.flex.app.main

import android.preference.PreferenceManager
import app.connect.AppComponentHolder
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: the process start builds the container and Koin and folds the old media-button flags. */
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
}
