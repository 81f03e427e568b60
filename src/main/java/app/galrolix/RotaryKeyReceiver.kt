/*
 * Maps hardware-key broadcasts to PTT controller calls for push-to-talk, SOS activation and
 * channel stepping. Channels can change through dedicated next and previous actions, or through a
 * rotary knob broadcast whose key code picks the direction. keyActions lists the actions the
 * receiver reports, and deviceModels lists the model names kept with it. Intents with no action,
 * or with any other action, are ignored.
 */
package app.galrolix

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import download.EventBus

class RotaryKeyReceiver(private val controller: PttFeatures) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.action?.let { action ->
            when (action) {
                "android.intent.action.PTT.down" -> controller.pttDown()
                "android.intent.action.PTT.up" -> controller.pttUp()
                "android.intent.action.SOS.down" -> controller.setSosActive(true)
                "android.intent.action.CHANNEL.next" -> controller.nextChannel()
                "android.intent.action.CHANNEL.prev" -> controller.previousChannel()
                "com.siyata.intent.action.ROTARY_KNOB" -> {
                    val key: KeyEvent? = intent.getParcelableExtra("android.intent.extra.KEY_EVENT")
                    // Here the key code decides the direction, not the key action. F9 moves to the
                    // next channel and F10 to the previous one, and each is logged first. Any
                    // other code, or a missing key event, does nothing.
                    when (key?.keyCode) {
                        KeyEvent.KEYCODE_F9 -> {
                            EventBus.log(ChannelDownAltLog)
                            controller.nextChannel()
                        }
                        KeyEvent.KEYCODE_F10 -> {
                            EventBus.log(ChannelUpAltLog)
                            controller.previousChannel()
                        }
                    }
                }
            }
        }
    }

    override fun actions() = keyActions

    /**
     * Log text written when the F10 code moves to the previous channel.
     */
    object ChannelUpAltLog : () -> String {
        override fun invoke() = "onReceiver channelUp alt"
    }

    /**
     * Log text written when the F9 code moves to the next channel.
     */
    object ChannelDownAltLog : () -> String {
        override fun invoke() = "onReceiver channelDown alt"
    }

    companion object {
        val keyActions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
                "android.intent.action.CHANNEL.next",
                "android.intent.action.CHANNEL.prev",
                "com.siyata.intent.action.ROTARY_KNOB")

        val deviceModels = arrayOf("toronto_sd7")
    }
}
