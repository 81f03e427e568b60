/*
 * Dispatches TE590P button broadcasts to PttFeatures. Besides the PTT, channel and SOS keys, it
 * also handles a function key: a short press turns the speaker on and a long press sets emergency
 * mode.
 */
package galrolix

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class TeloTe590pReceiver(private val handler: PttFeatures) : AbstractReceiver() {
    companion object {
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN",
            "android.intent.action.CHANNELUP",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
            "android.intent.action.FUN.down",
            "android.intent.action.FUN.longpress"
        )
        val models = arrayOf("TELO_TE590P", "TE590P", "TE590P_E", "TE590P_O")
    }

    override fun actions(): Array<String> = actions

    override fun onReceive(context: Context, intent: Intent?) {
        // The function-key actions only ever pass true, so this receiver never turns the speaker
        // or emergency off; SOS.up acts only with a true force extra, and other actions are
        // ignored.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.pttDown()
            "android.intent.action.PTT.up" -> handler.pttUp()

            "android.intent.action.CHANNELDOWN" -> handler.nextChannel()
            "android.intent.action.CHANNELUP" -> handler.previousChannel()
            "android.intent.action.FUN.down" -> handler.setSpeaker(true)
            "android.intent.action.FUN.longpress" -> handler.setEmergency(true)

            "android.intent.action.SOS.down" -> handler.setSosActive(true)
            "android.intent.action.SOS.up" -> if (intent.hasExtra("force") && intent.getBooleanExtra("force", false)) handler.forceSosUp()

            else -> return
        }
    }
}
