/*
 * Turns hotkey broadcast intents into calls on the PTT feature handler. A rotary push flips a mode
 * flag that decides whether turning the rotary changes channel or calls listening and unmute, and
 * it passes the new flag to the microphone setting.
 */
package app.hotkey2

import android.content.Context
import android.content.Intent
import app.fenbetec.PttFeatures
import app.device.receiver.AbstractReceiver

class HotkeyReceiver(private val handler: PttFeatures) : AbstractReceiver() {

    /**
     * Starts true, so turning the rotary changes channel: right goes to the previous channel and
     * left to the next.
     */
    private var rotaryInverted = true

    companion object {
        /**
         * Returned by actions() as the intent actions this receiver handles.
         */
        val hotkeyActions = arrayOf(
            "alk.hotkey.ptt.down",
            "alk.hotkey.ptt.up",
            "alk.hotkey.p1.down",
            "alk.hotkey.rotary.right",
            "alk.hotkey.rotary.left",
            "alk.hotkey.rotary.down",
            "alk.hotkey.sos.down",
            "alk.hotkey.sos.up"
        )

        val deviceNames = arrayOf("e360")
    }

    override fun actions(): Array<String> = hotkeyActions

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or an action not listed here does nothing.
        when (intent?.action) {
            "alk.hotkey.rotary.right" -> {
                if (rotaryInverted) {
                    handler.previousChannel()
                } else {
                    handler.startListening()
                }
            }

            "alk.hotkey.rotary.left" -> {
                if (rotaryInverted) {
                    handler.nextChannel()
                } else {
                    handler.unmute()
                }
            }

            "alk.hotkey.ptt.down" -> handler.pttDown()
            "alk.hotkey.ptt.up" -> handler.pttUp()
            "alk.hotkey.p1.down" -> handler.showStatus()
            "alk.hotkey.rotary.down" -> {
                rotaryInverted = !rotaryInverted
                // The microphone gets the new flag, so it is enabled exactly while the rotary is
                // in channel mode.
                handler.setMicEnabled(rotaryInverted)
            }
            "alk.hotkey.sos.down" -> {
                handler.setSosActive(true)
            }
            "alk.hotkey.sos.up" -> {
                handler.sosUp()
            }
        }
    }
}
