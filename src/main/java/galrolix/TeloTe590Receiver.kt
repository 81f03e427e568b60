/*
 * Converts button broadcasts from the TE590 and TE620 models into PttFeatures calls for talking,
 * channel stepping and SOS, with one handler call for each matching action.
 */
package galrolix

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class TeloTe590Receiver(private val handler: PttFeatures) : AbstractReceiver() {
    companion object {
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN",
            "android.intent.action.CHANNELUP",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up"
        )
        val models = arrayOf("TELO_TE590", "TELO_TE590_G", "TELOX_TE620", "TELOX_TE620P")
    }

    override fun actions(): Array<String> = actions

    override fun onReceive(context: Context, intent: Intent?) {
        // CHANNELDOWN calls nextChannel and CHANNELUP calls previousChannel; SOS.up acts only when
        // the force extra is true, and any other or null action returns without effect.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.pttDown()
            "android.intent.action.PTT.up" -> handler.pttUp()

            "android.intent.action.CHANNELDOWN" -> handler.nextChannel()
            "android.intent.action.CHANNELUP" -> handler.previousChannel()

            "android.intent.action.SOS.down" -> handler.setSosActive(true)
            "android.intent.action.SOS.up" -> if (intent.hasExtra("force") && intent.getBooleanExtra("force", false)) handler.forceSosUp()
            else -> return
        }
    }
}
