/*
 * Turns hardware key broadcasts into push-to-talk, channel-step and SOS calls on PttFeatures.
 * actions() gives the base receiver the list of actions to listen for, and onReceive matches each
 * arriving action against the same strings.
 */
package app.ptt2

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import download.EventBus

class PttKeyReceiver(private val controls: PttFeatures) : AbstractReceiver() {

    override fun actions(): Array<String> = pttActions

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent, or an action not in the list, falls through the when and does nothing.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> {
                controls.pttDown()
            }
            "android.intent.action.PTT.up" -> {
                controls.pttUp()
            }
            "com.android.action.KEYCODE_FORWARD_NEW" -> {
                controls.nextChannel()
            }
            "com.android.action.KEYCODE_BACKWARD" -> {
                controls.previousChannel()
            }
            "android.intent.action.FUNC.down" -> {
                // A short press and a long press of the function key both switch SOS on; only the
                // key release calls sosUp.
                controls.setSosActive(true)
            }
            "android.intent.action.FUNC.up" -> {
                controls.sosUp()
            }
            "android.intent.action.FUNC_LONG_PRESS" -> {
                EventBus.log { "onReceive long press" }
                controls.setSosActive(true)
            }
        }
    }

    companion object {

        /**
         * Must stay in step with the branches of onReceive, since an action left out here is not
         * offered to the base receiver through actions().
         */
        val pttActions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.android.action.KEYCODE_FORWARD_NEW",
            "com.android.action.KEYCODE_BACKWARD",
            "android.intent.action.FUNC.down",
            "android.intent.action.FUNC.up",
            "android.intent.action.FUNC_LONG_PRESS"
        )

        val deviceModels = arrayOf("E550")
    }
}
