/*
 * Maps a second set of key broadcasts to push-to-talk, channel-step and SOS calls on PttFeatures,
 * with sosActions given to the base receiver as the actions to listen for.
 */
package app.ptt2

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class SosKeyReceiver(private val controls: PttFeatures) : AbstractReceiver() {

    override fun actions(): Array<String> = sosActions

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "android.intent.action.PTT.down" -> {
                controls.pttDown()
            }
            "android.intent.action.PTT.up" -> {
                controls.pttUp()
            }
            "android.intent.action.CHANNELDOWN.down" -> {
                controls.nextChannel()
            }
            "android.intent.action.CHANNELUP.up" -> {
                controls.previousChannel()
            }
            "android.intent.action.SOS.down" -> {
                // SOS is only switched on here; no action in this list calls sosUp.
                controls.setSosActive(true)
            }
        }
    }

    companion object {

        val sosActions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN.down",
            "android.intent.action.CHANNELUP.up",
            "android.intent.action.SOS.down"
        )

        val deviceModels = arrayOf("E966P")
    }
}
