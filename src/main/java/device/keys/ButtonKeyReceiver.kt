/*
 * Turns key broadcasts into PttFeatures calls: the action picks the key and the integer "keycode"
 * extra picks which call is made. A missing extra reads as -1 and a null intent has no action, so
 * neither leads to a call, and neither does any unlisted code. actions() returns the four action
 * strings to AbstractReceiver, and models holds one model string that this class does not read.
 */
package device.keys

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class ButtonKeyReceiver(private val controller: PttFeatures) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "android.intent.action.PTT" -> {
                // The intent!! is reached only after intent?.action matched, which needs a
                // non-null intent.
                val keyCode = intent!!.getIntExtra("keycode", -1)
                if (keyCode == 1) {
                    controller.pttDown()
                } else if (keyCode == 3) {
                    controller.pttUp()
                }
            }
            "android.intent.action.channelKey" -> {
                val keyCode = intent!!.getIntExtra("keycode", -1)
                if (keyCode == 1) {
                    controller.previousChannel()
                } else if (keyCode == 2) {
                    controller.nextChannel()
                }
            }
            "android.intent.action.button1Key" -> {
                val keyCode = intent!!.getIntExtra("keycode", -1)
                if (keyCode == 1) {
                    controller.showStatus()
                } else if (keyCode == 2) {
                    controller.showPttDialog()
                }
            }
            "android.intent.action.button2Key" -> {
                // Reads the extra again in each branch; code 2 sets SOS active and 3 calls sosUp,
                // so 1 or a missing extra does nothing.
                if (intent!!.getIntExtra("keycode", -1) == 2) {
                    controller.setSosActive(true)
                } else if (intent!!.getIntExtra("keycode", -1) == 3) {
                    controller.sosUp()
                }
            }
        }
    }

    companion object {
        val actions = arrayOf(
            "android.intent.action.PTT",
            "android.intent.action.channelKey",
            "android.intent.action.button1Key",
            "android.intent.action.button2Key"
        )
        val models = arrayOf("N50")
    }

    override fun actions(): Array<String> = actions
}
