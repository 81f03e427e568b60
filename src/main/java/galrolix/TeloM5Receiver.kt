/*
 * Turns hardware-button broadcasts from the listed models into PttFeatures calls. onReceive
 * matches the intent action and makes one handler call per key: PTT and P1 both press and release
 * talk, the other side keys step channels, disconnect or unlock the screen, and the SOS keys set
 * the SOS state.
 */
package galrolix

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class TeloM5Receiver(private val handler: PttFeatures) : AbstractReceiver() {
    companion object {
        /**
         * P2, P3, MAP and P4 have only down actions, so each of those keys acts once per press
         * with no release step.
         */
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
            "android.intent.action.P1.down",
            "android.intent.action.P1.up",
            "android.intent.action.P2.down",
            "android.intent.action.P3.down",
            "android.intent.action.MAP.down",
            "android.intent.action.P4.down"
        )
        val models = arrayOf("TELO_M5", "TELO_M5P", "TELOX_M6")
    }

    override fun actions(): Array<String> = actions

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or an unlisted action returns without effect; SOS.up calls forceSosUp only
        // when the force extra is true, so a plain release leaves the state set by SOS.down as it
        // was.
        when (intent?.action) {
            "android.intent.action.PTT.down",
            "android.intent.action.P1.down" -> handler.pttDown()

            "android.intent.action.PTT.up",
            "android.intent.action.P1.up" -> handler.pttUp()

            "android.intent.action.MAP.down" -> handler.unlockScreen()
            "android.intent.action.P2.down" -> handler.previousChannel()
            "android.intent.action.P3.down" -> handler.nextChannel()
            "android.intent.action.P4.down" -> handler.disconnect()

            "android.intent.action.SOS.down" -> handler.setSosActive(true)
            "android.intent.action.SOS.up" -> if (intent.hasExtra("force") && intent.getBooleanExtra("force", false)) handler.forceSosUp()

            else -> return
        }
    }
}
