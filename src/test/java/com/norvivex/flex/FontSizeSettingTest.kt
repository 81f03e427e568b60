package com.norvivex.flex

import android.content.Context
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The stored font size setting as the drawer header reads it: any case of a known name gives its
 * level, an unknown name falls back to the smallest level.
 */
@RunWith(RobolectricTestRunner::class)
class FontSizeSettingTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun storedNameGivesItsLevel() {
        prefs.edit().putString("font_size", "extra_large").commit()
        assertEquals(FontSize.LARGE, PreferenceStore(context).getFontSize())
    }

    @Test
    fun unknownNameFallsBackToSmall() {
        prefs.edit().putString("font_size", "HUGE").commit()
        assertEquals(FontSize.SMALL, PreferenceStore(context).getFontSize())
    }
}
