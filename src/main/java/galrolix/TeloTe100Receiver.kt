/*
 * Maps broadcasts from the TELO_TE100 buttons onto PttFeatures: the camera-key actions work as a
 * second PTT key, the forward and backward key actions step the channel, and the SOS actions raise
 * or force-release the SOS state.
 */
package galrolix

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class TeloTe100Receiver(private val handler: PttFeatures) : AbstractReceiver() {
    companion object {
        val actions = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.android.action.KEYCODE_FORWARD_NEW",
            "com.android.action.KEYCODE_BACKWARD",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up"
        )
        val models = arrayOf("TELO_TE100")
    }

    override fun actions(): Array<String> = actions

    override fun onReceive(context: Context, intent: Intent?) {
        // Null intents and unknown actions return without effect; SOS.up calls forceSosUp only
        // when the force extra is present and true, and otherwise nothing happens.
        when (intent?.action) {
            "com.dfl.a9.camdown",
            "android.intent.action.PTT.down" -> handler.pttDown()

            "com.dfl.a9.camup",
            "android.intent.action.PTT.up" -> handler.pttUp()

            "com.android.action.KEYCODE_FORWARD_NEW" -> handler.nextChannel()
            "com.android.action.KEYCODE_BACKWARD" -> handler.previousChannel()

            "android.intent.action.SOS.down" -> handler.setSosActive(true)
            "android.intent.action.SOS.up" -> if (intent.hasExtra("force") && intent.getBooleanExtra("force", false)) handler.forceSosUp()

            else -> return
        }
    }
}
