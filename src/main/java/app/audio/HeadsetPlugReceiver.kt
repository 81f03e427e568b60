/*
 * Calls features.setVolume(2) when a headset-plug broadcast reports state 0, which Android uses
 * for an unplugged headset; every other intent is only logged.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import download.EventBus
import app.fenbetec.PttFeatures
import app.util.describe

class HeadsetPlugReceiver(
    private val features: PttFeatures
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        EventBus.logInfo { "onReceive " + intent.describe() }
        val action = if (intent == null) null else intent.action
        if (intent != null && action != null) {
            when (action) {
                "android.intent.action.HEADSET_PLUG" -> {
                    // hasExtra is checked first because getIntExtra's default of 0 would otherwise
                    // treat an intent with no state as an unplug.
                    if (intent.hasExtra("state") && intent.getIntExtra("state", 0) == 0) {
                        features.setVolume(2)
                        return
                    }
                    return
                }
            }
        }
    }
}
