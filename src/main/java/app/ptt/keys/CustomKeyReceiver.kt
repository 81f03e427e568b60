/*
 * Turns hardware key broadcasts into push-to-talk controller calls. The custom key action's down
 * flag drives pttDown or pttUp, the channel next and prev actions step channels, and the SOS
 * action reads a key event extra to activate or release SOS. Every intent is logged first, and any
 * other action is then ignored.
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

class CustomKeyReceiver(private val controller: PttFeatures) : AbstractReceiver() {
    companion object {
        /**
         * These are the action strings reported through actions(), and each one has a matching
         * branch in onReceive.
         */
        val keyActions = arrayOf(
            "cn.ruggear.customkey.MyAction",
            "com.ruggear.intent.action.PTT.CHANNEL.next",
            "com.ruggear.intent.action.PTT.CHANNEL.prev",
            "android.intent.action.SOS.down"
        )
        val channelActions = arrayOf(
            "IS520_1"
        )
    }

    override fun actions() = keyActions

    override fun onReceive(context: Context, intent: Intent?) {
        // Logging happens before dispatch, so unknown or null intents are still recorded.
        EventBus.debug { "onReceive model=${Build.MODEL} intent=${intent.describe()}" }
        when (intent?.action) {
            "cn.ruggear.customkey.MyAction" -> {
                // Without the down extra the intent is ignored, so a missing flag never counts as
                // a release.
                if (intent?.hasExtra("CUSTOMKEYE_KEYCODE_IS_Down") == true) {
                    if (intent?.getBooleanExtra("CUSTOMKEYE_KEYCODE_IS_Down", false) == true) {
                        controller.pttDown()
                    } else {
                        controller.pttUp()
                    }
                }
            }
            "com.ruggear.intent.action.PTT.CHANNEL.next" -> controller.nextChannel()
            "com.ruggear.intent.action.PTT.CHANNEL.prev" -> controller.previousChannel()
            "android.intent.action.SOS.down" -> {
                // A missing key event yields a null action, which falls to the empty branch and
                // leaves SOS unchanged.
                val keyEvent: KeyEvent? = intent?.getParcelableExtra("android.intent.extra.KEY_EVENT")
                when (keyEvent?.action) {
                    KeyEvent.ACTION_DOWN -> controller.setSosActive(true)
                    KeyEvent.ACTION_UP -> controller.sosUp()
                    else -> {
                    }
                }
            }
            else -> {

            }
        }
    }
}
