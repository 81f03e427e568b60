/*
 * Turns hotkey broadcast intents into push-to-talk, SOS and channel-switch calls on the
 * controller; actions() exposes the accepted action list and onReceive dispatches each one to a
 * single controller method.
 */
package app.hotkey

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class HelpHotkeyReceiver(
    val controller: PttFeatures,
) : AbstractReceiver() {
    override fun actions() = ACTIONS

    override fun onReceive(context: Context, intent: Intent?) {
        // help.long is listed in ACTIONS but has no branch here, so it does nothing, as does a
        // null intent; volume down moves to the next channel and volume up to the previous one.
        when (intent?.action) {
            "unipro.hotkey.ptt.down" -> controller.pttDown()
            "unipro.hotkey.ptt.up" -> controller.pttUp()
            "unipro.hotkey.help.down" -> controller.setSosActive(active = true)
            "unipro.hotkey.help.up" -> controller.sosUp()
            "unipro.hotkey.volumedown.down" -> controller.nextChannel()
            "unipro.hotkey.volumeup.down" -> controller.previousChannel()
        }
    }

    companion object {
        val TAGS = arrayOf("m6_h")
        private val ACTIONS = arrayOf(
            "unipro.hotkey.ptt.down",
            "unipro.hotkey.ptt.up",
            "unipro.hotkey.help.down",
            "unipro.hotkey.help.long",
            "unipro.hotkey.help.up",
            "unipro.hotkey.volumedown.down",
            "unipro.hotkey.volumeup.down",
        )
    }
}
