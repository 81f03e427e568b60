/*
 * Maps hardware key broadcasts to PttFeatures calls. actions supplies the intent actions to listen
 * for, and onReceive logs every intent, then dispatches by action. The PTT, channel and SOS keys
 * each reach one handler method, and anything else is logged as ignored.
 */
package app.indicator

import android.content.Context
import android.content.Intent
import app.fenbetec.PttFeatures
import app.device.receiver.AbstractReceiver
import app.util.describe
import download.EventBus

class KeyEventReceiver(val handler: PttFeatures) : AbstractReceiver() {
    override fun actions(): Array<String> {
        return keyActions
    }

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.post { "onReceive " + intent.describe() }
        // A null intent gives a null action and lands in the ignored branch. POWER and FN actions
        // are listed in keyActions but also fall through to that branch.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.pttDown()
            "android.intent.action.PTT.up" -> handler.pttUp()
            "android.intent.action.CHANNELDOWN" -> handler.nextChannel()
            "android.intent.action.CHANNELUP" -> handler.previousChannel()
            "android.intent.action.SOS.down" -> handler.setSosActive(true)

            "android.intent.action.SOS.up" -> {
                // An SOS release acts only when force is present and true; a plain release changes
                // nothing.
                if (intent!!.hasExtra("force") &&
                    intent.getBooleanExtra("force", false)) {
                    handler.forceSosUp()
                }
            }
            else -> EventBus.post { "onReceive ignored" }
        }
    }

    companion object {
        val keyActions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN",
            "android.intent.action.CHANNELUP",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
            "android.intent.action.POWER.down",
            "android.intent.action.POWER.up",
            "android.intent.action.FN.down",
            "android.intent.action.FN.up"
        )
        val ledModels = arrayOf(
            "E980",
            "E880",
            "T780"
        )
    }
}
