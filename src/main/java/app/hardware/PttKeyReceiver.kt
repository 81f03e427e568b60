/*
 * Maps the standard PTT, left, right and SOS key broadcasts onto a PttFeatures target. PTT press
 * and release start and stop talking, right goes to the next channel, left to the previous one,
 * and SOS turns SOS on. actions() returns the same five action strings, so adding a key means
 * editing both the when and PTT_ACTIONS.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class PttKeyReceiver(
    private val target: PttFeatures
) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Null intents and unlisted actions are ignored; nothing here turns SOS back off.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> target.pttDown()
            "android.intent.action.PTT.up" -> target.pttUp()
            "android.intent.action.right.down" -> target.nextChannel()
            "android.intent.action.left.down" -> target.previousChannel()
            "android.intent.action.SOS.down" -> target.setSosActive(true)
        }
    }

    override fun actions() = PTT_ACTIONS

    companion object {
        val PTT_ACTIONS = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.left.down",
            "android.intent.action.right.down",
            "android.intent.action.SOS.down",
        )

        /**
         * Model list kept alongside the receiver; it is not read within this class.
         */
        val SOS_MODELS = arrayOf("S100", "PU1Z", "S300")
    }
}
