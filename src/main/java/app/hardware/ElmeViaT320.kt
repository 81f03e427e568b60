/*
 * Maps button broadcasts for T320 hardware onto a PttFeatures target. The PTT press and release
 * start and stop talking, button1 steps to the previous channel, a short button2 press steps to
 * the next one, and a long button2 press turns SOS on. actions() returns exactly the five actions
 * handled in onReceive.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class ElmeViaT320(
    private val target: PttFeatures
) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A button2 long press may arrive after a button2 down, in which case both the
        // next-channel step and SOS run; null or unknown actions are ignored.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> target.pttDown()
            "android.intent.action.PTT.up" -> target.pttUp()
            "android.intent.zrk.button1.down" -> target.previousChannel()
            "android.intent.zrk.button2.down" -> target.nextChannel()
            "android.intent.zrk.button2.longpress" -> target.setSosActive(true)
        }
    }

    override fun actions() = PTT_ACTIONS

    companion object {

        val PTT_ACTIONS = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.zrk.button1.down",
            "android.intent.zrk.button2.down",
            "android.intent.zrk.button2.longpress",
        )

        /**
         * Model list kept next to the receiver; nothing in this class reads it.
         */
        val T320_MODELS = arrayOf("T320")
    }
}
