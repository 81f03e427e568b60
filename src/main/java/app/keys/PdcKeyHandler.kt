/*
 * Turns hardware keys on the PDC550 model into PTT, SOS and channel actions, whether they arrive
 * as KeyEvent callbacks or as broadcast intents. onKeyDown, onKeyUp and onReceive all lead into
 * handleKeyDown and handleKeyUp, which look the code up in the companion key tables. Returning
 * true means the key was consumed; any other model or an unlisted code returns false. Channel keys
 * act only on press, and their release is consumed with no action.
 */
package app.keys

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.device.receiver.AbstractReceiver
import app.device.receiver.KeyHandler
import app.fenbetec.PttFeatures
import device.DeviceModels
import download.EventBus

internal class PdcKeyHandler(val features: PttFeatures) : AbstractReceiver(), KeyHandler {
    private fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The model is checked again here because onReceive calls this directly, without going
        // through onKeyDown.
        val isSupported = DeviceModels.isAnyModel(PDC550_MODELS)
        if (!isSupported) {
            return false
        }

        EventBus.debug { "internalKeyDown keyCode=$keyCode event=$event" }

        // The four tables share no codes, so the order of these checks does not change the result;
        // for example 286 is a PTT key and 285 the SOS key.
        if (FUNC_KEYS.contains(keyCode)) {
            features.pttDown()
        } else if (SIDE_KEYS.contains(keyCode)) {
            features.setSosActive(true)
        } else if (CHANNEL_UP_KEYS.contains(keyCode)) {
            // Code 166 moves to the previous channel and code 167 to the next one.
            features.previousChannel()
        } else if (CHANNEL_DOWN_KEYS.contains(keyCode)) {
            features.nextChannel()
        } else {
            return false
        }

        return true
    }

    private fun handleKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val isSupported = DeviceModels.isAnyModel(PDC550_MODELS)
        if (!isSupported) {
            return false
        }

        EventBus.debug { "internalKeyUp keyCode=$keyCode event=$event" }

        if (FUNC_KEYS.contains(keyCode)) {
            features.pttUp()
        } else if (SIDE_KEYS.contains(keyCode)) {
            // Releasing the side key calls sosUp, which pairs with the setSosActive(true) done on
            // press.
            features.sosUp()
        } else if (CHANNEL_UP_KEYS.contains(keyCode)) {
        } else if (CHANNEL_DOWN_KEYS.contains(keyCode)) {
        } else {
            return false
        }

        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val isSupported = DeviceModels.isAnyModel(PDC550_MODELS)
        if (!isSupported) {
            return false
        }
        EventBus.debug { "onKeyDown keyCode=$keyCode" }
        return handleKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val isSupported = DeviceModels.isAnyModel(PDC550_MODELS)
        if (!isSupported) {
            return false
        }
        EventBus.debug { "onKeyUp keyCode=$keyCode" }
        return handleKeyUp(keyCode, event)
    }

    override fun onPause() {
    }

    override fun detach() {
    }

    override fun attach(context: Context) {

        // The qualified super picks KeyHandler's attach rather than AbstractReceiver's.
        super<KeyHandler>.attach(context)
    }

    override fun actions(): Array<String> {
        return RECEIVER_ACTIONS
    }

    override fun onReceive(context: Context, intent: Intent?) {

        // Only the two listed actions are handled. The extra "action" 0 means press and 1 means
        // release; for example keycode 285 with action 0 activates SOS. The handlers' results are
        // discarded.
        if (intent != null && (intent.getAction() == "com.meigsmart.meigkeyaccessibility.onkeyevent"
            || intent.getAction() == "key.intent.action.onkeyevent")
        ) {

            val keyCode = intent.getIntExtra("keycode", -1)
            val action = intent.getIntExtra("action", -1)
            when (action) {
                // A KeyEvent is built from the broadcast values only so that the handler signature
                // is met; the handlers use it just for logging.
                0 -> handleKeyDown(keyCode, KeyEvent(action, keyCode))
                1 -> handleKeyUp(keyCode, KeyEvent(action, keyCode))
            }
        }
    }

    companion object {
        val PDC550_MODELS = arrayOf("PDC550")
        private val RECEIVER_ACTIONS =
            arrayOf("com.meigsmart.meigkeyaccessibility.onkeyevent", "key.intent.action.onkeyevent")
        private val FUNC_KEYS = arrayOf<Int>(139, 140, 141, 142, 286)
        private val SIDE_KEYS = arrayOf<Int>(285)
        private val CHANNEL_UP_KEYS = arrayOf<Int>(166)
        private val CHANNEL_DOWN_KEYS = arrayOf<Int>(167)
    }
}
