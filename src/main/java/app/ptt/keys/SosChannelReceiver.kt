/*
 * Maps key broadcasts to controller calls. The custom key action's down flag drives PTT, the
 * channel next and prev actions step channels, and three SOS actions read the key event to
 * activate or release SOS. The extra SOS string is listed only below API 24. There are no branches
 * for direct PTT down or up, or for setting an absolute channel.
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

class SosChannelReceiver(private val controller: PttFeatures) : AbstractReceiver() {
    companion object {
        /**
         * Fixed at companion initialization, so the API-level check runs only at that point.
         */
        val actions = arrayOf(
            "cn.ruggear.customkey.MyAction",
            "com.ruggear.intent.action.PTT.CHANNEL.next",
            "com.ruggear.intent.action.PTT.CHANNEL.prev",
            "android.intent.action.SOS_BUTTON",
            "com.kodiak.intent.action.KEYCODE_SOS"
        ).toMutableList().apply {
            if (Build.VERSION.SDK_INT < 24) {
                add("com.ruggear.intent.action.SOS")
            }
        }.toTypedArray()
        val modelNames = arrayOf(
            "RG725",
            "PSM01E"
        )
    }

    override fun actions() = actions

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.debug { "onReceive model=${Build.MODEL} intent=${intent.describe()}" }
        // A null intent or action returns right after logging.
        when (intent?.action ?: return) {
            "com.ruggear.intent.action.PTT.CHANNEL.next" -> controller.nextChannel()
            "com.ruggear.intent.action.PTT.CHANNEL.prev" -> controller.previousChannel()
            "cn.ruggear.customkey.MyAction" -> {
                // Without the down extra the intent is ignored rather than treated as a release.
                if (intent?.hasExtra("CUSTOMKEYE_KEYCODE_IS_Down") == true) {
                    if (intent?.getBooleanExtra("CUSTOMKEYE_KEYCODE_IS_Down", false) == true) {
                        controller.pttDown()
                    } else {
                        controller.pttUp()
                    }
                }
            }
            "android.intent.action.SOS_BUTTON",
            "com.kodiak.intent.action.KEYCODE_SOS",
            "com.ruggear.intent.action.SOS" -> {
                handleSos(intent)
            }
        }
    }

    /**
     * The key event is read only for SOS intents, whereas ElmeVia reads it for every intent before
     * dispatch.
     */
    private fun handleSos(intent: Intent?) {
        val keyEvent: KeyEvent? = intent?.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
        // Unlike ElmeVia and SosKeyReceiver, a missing key event does nothing here instead of
        // defaulting to ACTION_DOWN.
        when (keyEvent?.action) {
            KeyEvent.ACTION_DOWN -> controller.setSosActive(true)
            KeyEvent.ACTION_UP -> controller.sosUp()
            else -> {
            }
        }
    }
}
