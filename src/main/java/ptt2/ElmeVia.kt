/*
 * Broadcast receiver that turns PTT down, PTT up and SOS down intents into calls on a PttFeatures
 * callback. actions() gives the receiver base the same three action strings.
 */
package ptt2

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class ElmeVia(val callback: PttFeatures) : AbstractReceiver() {
    companion object {
        val pttActions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
        )
        val deviceModels = arrayOf("TA-1362", "TA-1368", "TA-1371")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Null intents and unlisted actions fall through without any callback.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> callback.pttDown()
            "android.intent.action.PTT.up" -> callback.pttUp()
            "android.intent.action.SOS.down" -> callback.setSosActive(true)
        }
    }

    override fun actions() = pttActions
}
