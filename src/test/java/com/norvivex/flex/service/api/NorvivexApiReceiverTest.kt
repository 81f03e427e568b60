package com.norvivex.flex.service.api

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.norvivex.flex.AppLog
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The API broadcasts set the voice output routing and the sound scheme, and answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class NorvivexApiReceiverTest {
    @get:Rule val started = StartedApp()

    @Before
    fun startService() {
        Robolectric.buildService(NorvivexService::class.java).create()
    }

    @Test
    fun redirectVoiceStoresAKnownModeAndRejectsOthers() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        send(Intent("com.norvivex.api.redirect.voice").putExtra("voiceRedirect", "never"))
        assertEquals("never", prefs.getString("earphone_options2", null))
        assertEquals("never", answer("com.norvivex.api.redirect.voice.res").getStringExtra("voiceRedirect"))

        send(Intent("com.norvivex.api.redirect.voice").putExtra("voiceRedirect", "loud"))
        assertEquals("never", prefs.getString("earphone_options2", null))
        assertEquals("Illegal argument redirectMode: loud", answer("com.norvivex.api.redirect.voice.res").getStringExtra("voiceRedirect"))
    }

    @Test
    fun audioSchemeOverrideIsKeptAndAnswered() {
        send(Intent("com.norvivex.api.audioscheme").putExtra("audioScheme", "iden"))
        assertEquals(AppLog.AccountType.IDEN, PreferenceStore(started.app).soundSchemeOverride)
        val res = answer("com.norvivex.api.audioscheme.res")
        assertEquals("iden", res.getStringExtra("audioScheme"))
        assertEquals(true, res.getBooleanExtra("audioSchemeOverride", false))

        send(Intent("com.norvivex.api.audioscheme").putExtra("audioSchemeOverride", false))
        assertEquals(null, PreferenceStore(started.app).soundSchemeOverride)
        assertEquals(false, answer("com.norvivex.api.audioscheme.res").getBooleanExtra("audioSchemeOverride", true))
    }

    private fun send(intent: Intent) {
        started.app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun answer(action: String): Intent = shadowOf(started.app).broadcastIntents.last { it.action == action }
}
