/*
 * Turns push-to-talk and SOS hotkey broadcasts into controller calls; actions() exposes the four
 * accepted actions and onReceive dispatches each one to a single controller method.
 */
package app.hotkey

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class PttSosHotkeyReceiver(
    val controller: PttFeatures,
) : AbstractReceiver() {
    override fun actions() = ACTIONS

    override fun onReceive(context: Context, intent: Intent?) {
        // SOS down calls setSosActive(true) while SOS up calls sosUp; a null intent or any other
        // action is ignored.
        when (intent?.action) {
            "unipro.hotkey.ptt.down" -> controller.pttDown()
            "unipro.hotkey.ptt.up" -> controller.pttUp()
            "unipro.hotkey.sos.down" -> controller.setSosActive(active = true)
            "unipro.hotkey.sos.up" -> controller.sosUp()
        }
    }

    companion object {
        val TAGS = arrayOf("ZX")
        private val ACTIONS = arrayOf(
            "unipro.hotkey.ptt.down",
            "unipro.hotkey.ptt.up",
            "unipro.hotkey.sos.down",
            "unipro.hotkey.sos.up",
        )
    }
}
