/*
 * Routes button broadcasts from the TE390 models to PttFeatures: PTT down and up start and stop
 * talking, the forward and backward keys step channels, and both the function long press and SOS
 * down turn SOS on.
 */
package galrolix

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class TeloTe390Receiver(private val handler: PttFeatures) : AbstractReceiver() {
    companion object {
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.android.action.KEYCODE_FORWARD_NEW",
            "com.android.action.KEYCODE_BACKWARD",
            "android.intent.action.FUNC_LONG_PRESS",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up"
        )
        val models = arrayOf("TELO_TE390", "TELO_TE390_G")
    }

    override fun actions(): Array<String> = actions

    override fun onReceive(context: Context, intent: Intent?) {
        // Two actions lead to setSosActive(true), but only SOS.up with a true force extra clears
        // it through forceSosUp; unknown or null actions are ignored.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.pttDown()
            "android.intent.action.PTT.up" -> handler.pttUp()

            "com.android.action.KEYCODE_FORWARD_NEW" -> handler.nextChannel()
            "com.android.action.KEYCODE_BACKWARD" -> handler.previousChannel()

            "android.intent.action.FUNC_LONG_PRESS" -> handler.setSosActive(true)
            "android.intent.action.SOS.down" -> handler.setSosActive(true)
            "android.intent.action.SOS.up" -> if (intent.hasExtra("force") && intent.getBooleanExtra("force", false)) handler.forceSosUp()

            else -> return
        }
    }
}
