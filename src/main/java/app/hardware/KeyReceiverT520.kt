/*
 * Maps key and knob broadcasts for T520-family hardware onto a PttFeatures target. The camera key
 * drives push-to-talk, the SOS key turns SOS on and the voice key shows status. Channels change
 * two ways: knob right and extension key two both go to the next channel, while knob left and
 * extension key one both go back. KEY_ACTIONS lists the same eight actions that onReceive handles.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class KeyReceiverT520(
    private val target: PttFeatures
) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Order of branches does not matter since every action string is distinct; a null intent
        // or unlisted action falls through without effect, and SOS is never cleared here.
        when (intent?.action) {
            "com.dfl.a9.camup" -> target.pttUp()
            "com.dfl.a9.camdown" -> target.pttDown()
            "android.intent.action.knob.right" -> target.nextChannel()
            "android.intent.action.SOS.down" -> target.setSosActive(true)
            "com.android.extKey.voice.down" -> target.showStatus()
            "android.intent.action.knob.left" -> target.previousChannel()
            "com.android.extKey.two.down" -> target.nextChannel()
            "com.android.extKey.one.down" -> target.previousChannel()
        }
    }

    override fun actions() = KEY_ACTIONS

    companion object {

        val KEY_ACTIONS = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",
            "com.android.extKey.one.down",
            "com.android.extKey.two.down",
            "android.intent.action.SOS.down",
            "com.android.extKey.voice.down",
            "android.intent.action.knob.right",
            "android.intent.action.knob.left",
        )

        /**
         * Models grouped with this receiver, listed both with and without a hyphen in one name;
         * the class itself never reads the list.
         */
        val T520_MODELS = arrayOf("T520", "T620", "P14EM30", "P14-EM30")
    }
}
