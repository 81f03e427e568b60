/*
 * Receives one broadcast action and turns its keyCode and operator extras into PTT, SOS and
 * channel actions on the shared PttFeatures. Any code and operator pair not listed is ignored. SOS
 * reacts only to a press and has no release handling.
 */
package app.keys

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import download.EventBus

/**
 * Key intents:
 * keyCode 1001 = PTT, 1002 = SOS, 1006 = channel
 * operator: 0 = down, 1 = up, 5 = next channel, 6 = previous channel
 */
internal class IntentKeyReceiver(val features: PttFeatures) : AbstractReceiver() {

    init {
        EventBus.log { "init" }
    }

    override fun actions(): Array<String> {
        return arrayOf("com.dream.api.keyEvent")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent throws here. Missing extras default to -1, which matches no branch.
        val keyCode = intent!!.getIntExtra("keyCode", -1)
        val operation = intent.getIntExtra("operator", -1)
        EventBus.log { "onReceive code=$keyCode op=$operation" }
        when (keyCode) {
            1001 -> when (operation) {
                0 -> features.pttDown()
                1 -> features.pttUp()
            }

            1002 -> when (operation) {
                0 -> features.setSosActive(true)
            }

            1006 -> when (operation) {
                5 -> features.nextChannel()
                6 -> features.previousChannel()
            }
        }
    }

    companion object
}
