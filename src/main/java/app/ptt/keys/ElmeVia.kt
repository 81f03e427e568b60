/*
 * Maps key broadcasts to push-to-talk controller calls. It handles direct PTT down and up actions,
 * the custom key action with its down flag, channel stepping, and an absolute channel action
 * checked against the last channel seen. SOS actions use the key event to decide between
 * activating and releasing SOS. On API levels below 24 one extra SOS action is listed. A null
 * intent or action returns right after logging.
 */
package app.ptt.keys

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import download.EventBus
import app.util.describe

class ElmeVia(private val controller: PttFeatures) : AbstractReceiver() {
    companion object {
        /**
         * Built once when the companion is initialized, so the API-level check runs only at that
         * point.
         */
        val actions = arrayOf(
            "cn.ruggear.customkey.MyAction",
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.ruggear.intent.action.PTT.CHANNEL",
            "com.ruggear.intent.action.PTT.CHANNEL.next",
            "com.ruggear.intent.action.PTT.CHANNEL.prev",
            "android.intent.action.SOS_BUTTON"
        ).toMutableList().apply {
            // On API 24 and above the extra SOS string is not among the reported actions, though
            // its branch in onReceive still exists.
            if (Build.VERSION.SDK_INT < 24) {
                add("com.ruggear.intent.action.SOS")
            }
        }.toTypedArray()
    }

    override fun actions() = actions

    /**
     * Holds the last channel id passed to setChannel. It starts at 0, so a first report of channel
     * 0 is treated as a repeat and skipped. It is volatile so a write is visible to later
     * onReceive calls on other threads.
     */
    @Volatile
    private var lastChannel = 0

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.debug { "onReceive model=${Build.MODEL} intent=${intent.describe()}" }

        // The key event is read for every intent. When the extra is absent it defaults to a DOWN
        // event, so an SOS intent without a key event activates SOS.
        val keyEvent: KeyEvent = intent?.getParcelableExtra(Intent.EXTRA_KEY_EVENT) ?: KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN)

        when (intent?.action ?: return) {
            "android.intent.action.PTT.down" -> controller.pttDown()
            "android.intent.action.PTT.up" -> controller.pttUp()
            "com.ruggear.intent.action.PTT.CHANNEL.next" -> controller.nextChannel()
            "com.ruggear.intent.action.PTT.CHANNEL.prev" -> controller.previousChannel()
            "com.ruggear.intent.action.PTT.CHANNEL" -> {
                // A missing id extra reads as 0. For example, reports of 3, 3, 5 call
                // setChannel(3) and then setChannel(5).
                val id = intent?.getIntExtra("id", 0) ?: 0
                // Ignore repeated reports of the same channel
                if (id == lastChannel) return
                lastChannel = id
                controller.setChannel(id)
            }
            "cn.ruggear.customkey.MyAction" -> {
                if (intent?.hasExtra("CUSTOMKEYE_KEYCODE_IS_Down") == true) {
                    if (intent?.getBooleanExtra("CUSTOMKEYE_KEYCODE_IS_Down", false) == true) {
                        controller.pttDown()
                    } else {
                        controller.pttUp()
                    }
                }
            }
            "android.intent.action.SOS_BUTTON",
            "com.ruggear.intent.action.SOS" -> {
                handleSos(keyEvent)
            }
        }
    }

    /**
     * Only DOWN and UP trigger a controller call, and any other key action is ignored.
     */
    private fun handleSos(keyEvent: KeyEvent) {
        when (keyEvent.action) {
            KeyEvent.ACTION_DOWN -> controller.setSosActive(true)
            KeyEvent.ACTION_UP -> controller.sosUp()
            else -> {
            }
        }
    }
}
