package com.norvivex.flex

import android.content.Context
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The service's logout step: the stored pass phrase is dropped unless the user chose to save it.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutPhraseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun logoutDropsUnsavedPhraseOnly() {
        val store = PreferenceStore(context)
        prefs.edit().putString("userphrase", "p1").putString("huserphrase", "h1").putBoolean("userphrase_save", true).commit()
        store.clearUserPhraseIfNotSaved()
        assertEquals("p1", store.userPhrase)

        prefs.edit().putBoolean("userphrase_save", false).commit()
        store.clearUserPhraseIfNotSaved()
        assertEquals("", store.userPhrase)
        assertEquals("", store.hUserPhrase)
    }
}
