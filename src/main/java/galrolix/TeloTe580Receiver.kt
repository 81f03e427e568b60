/*
 * Handles the smallest button set among these receivers: PTT and SOS broadcasts from the TE580 and
 * TE550 models go straight to PttFeatures, one handler call per action.
 */
package galrolix

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class TeloTe580Receiver(private val handler: PttFeatures) : AbstractReceiver() {
    companion object {
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up"
        )
        val models = arrayOf("TELO_TE580", "TELO_TE580P", "TELO_TE550")
    }

    override fun actions(): Array<String> = actions

    override fun onReceive(context: Context, intent: Intent?) {
        // SOS.up without a true force extra does nothing, and neither do null intents or any other
        // action.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.pttDown()
            "android.intent.action.PTT.up" -> handler.pttUp()

            "android.intent.action.SOS.down" -> handler.setSosActive(true)
            "android.intent.action.SOS.up" -> if (intent.hasExtra("force") && intent.getBooleanExtra("force", false)) handler.forceSosUp()

            else -> return
        }
    }
}
