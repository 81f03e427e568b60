/*
 * Turns hotkey broadcasts into PTT controller calls, including both SOS press and release. A
 * channel change arrives as an absolute number in the "key" extra. The receiver compares that
 * number with the last value it saw and derives a direction from the difference.
 */
package app.jalderen

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import download.EventBus

class JalderenHotkeyReceiver(private val controller: PttFeatures) : AbstractReceiver() {
    /**
     * Written on every channel broadcast. It starts at -1, so a first broadcast of 0 counts as a
     * step forward and calls nextChannel.
     */
    @Volatile
    private var lastChannel = -1

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        when (action) {
            "alk.hotkey.ptt.down" -> controller.pttDown()
            "alk.hotkey.ptt.up" -> controller.pttUp()
            "alk.hotkey.sos.down" -> controller.setSosActive(true)
            "alk.hotkey.sos.up" -> controller.sosUp()
            "alk.hotkey.channel" -> {
                val channel = intent.getIntExtra("key", -1)

                EventBus.log { "Jalderen onReceive frequency prev=$lastChannel cur=$channel" }

                // Only a step of exactly one from the last reported value switches the channel.
                val d = channel - lastChannel
                when (d) {
                    1 -> controller.nextChannel()
                    -1 -> controller.previousChannel()
                }
                // Stored even when no switch happens, so a jump such as 3 to 7 only resets the
                // baseline. A later 8 then steps forward.
                lastChannel = channel
            }
        }
    }

    override fun actions(): Array<String> = Companion.actions

    companion object {
        val actions = arrayOf(
                "alk.hotkey.ptt.down",
                "alk.hotkey.ptt.up",
                "alk.hotkey.sos.down",
                "alk.hotkey.sos.up",
                "alk.hotkey.channel"
        )

        val deviceModels = arrayOf(
                "V920"
        )
    }
}
