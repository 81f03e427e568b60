package com.norvivex.flex.app.main.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** A headset's voice-search press reaches the app as the PTT long-press-up broadcast. */
@RunWith(RobolectricTestRunner::class)
class ProxyActivityTest {

    private fun relayedFor(action: String): Int {
        val context: Context = RuntimeEnvironment.getApplication()
        var received = 0
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received++ }
        }
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(receiver, IntentFilter("com.norvivex.flex.ptt_long_press_up"))
        val activity = Robolectric.buildActivity(ProxyActivity::class.java, Intent(action)).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        assertTrue(activity.isFinishing)
        return received
    }

    @Test
    fun onlyVoiceSearchActionsAreRelayed() {
        assertEquals(1, relayedFor("android.speech.action.VOICE_SEARCH_HANDS_FREE"))
        assertEquals(1, relayedFor("android.speech.action.WEB_SEARCH"))
        assertEquals(0, relayedFor(Intent.ACTION_VIEW))
    }
}
