/*
 * Handles hardware keys for a group of PNC models, mapping them to PTT, SOS, screen lock,
 * settings, indicator and vibrate actions. KeyEvent callbacks go through onKeyDown and onKeyUp,
 * which check the model list, notify every registered listener on press, and then either consume a
 * code directly or pass it to handleKeyDown or handleKeyUp. Broadcasts reach the same handlers
 * through onReceive without the model check. The companion's checker, listeners and key tables are
 * shared by all instances.
 */
package app.keys

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import app.device.receiver.AbstractReceiver
import app.device.receiver.KeyHandler
import app.fenbetec.PttFeatures
import device.DeviceModels
import download.EventBus
import app.util.describe

internal class PncKeyHandler(val features: PttFeatures) : AbstractReceiver(), KeyHandler {
    /**
     * Set when key 66 is pressed and cleared when it is released, only on PNC360S. It enables the
     * key 4 combination.
     */
    private var keyHeld = false

    private fun handleKeyDown(keyCode: Int): Boolean {
        EventBus.debug { "internalKeyDown keyCode=$keyCode" }
        when (keyCode) {
            139, 140, 141, 142 -> {
                features.pttDown()
                return true
            }

            26 -> {
                features.lockScreen()
                return true
            }

            // The settings keys 17, 131 and 5 each work on a single model; on other models they
            // fall through and return false.
            17 -> {
                if (DeviceModels.isModel("PNC380")) {
                    features.openSettings()
                    return true
                }
            }

            131 -> {
                if (DeviceModels.isModel("PNC 370")) {
                    features.openSettings()
                    return true
                }
            }

            5 -> {
                if (DeviceModels.isModel("PNC360S")) {
                    features.openSettings()
                    return true
                }
            }

            4 -> {
                // Example: on PNC360S, holding 66 and then pressing 4 calls setVibrate(true) and
                // consumes the key, while 4 pressed alone returns false.
                if (DeviceModels.isModel("PNC360S") && keyHeld) {
                    EventBus.debug { "internalKeyDown keyCode=$keyCode logout model=${Build.MODEL}" }
                    features.setVibrate(true)
                    return true
                }
            }

            66 -> {
                if (DeviceModels.isModel("PNC360S")) {
                    // The press of 66 only records the hold and is not consumed.
                    keyHeld = true
                }
            }

            133 -> {
                features.hideIndicator()
                return true
            }

            // An SOS press marks SOS as active and then triggers it.
            132 -> {
                features.setSosActive(true)
                features.triggerSos()
                return true
            }
        }
        return false
    }

    private fun handleKeyUp(keyCode: Int): Boolean {
        EventBus.debug { "internalKeyUp keyCode=$keyCode" }
        when (keyCode) {
            139, 140, 141, 142 -> {
                features.pttUp()
                return true
            }

            66 -> {
                if (DeviceModels.isModel("PNC360S")) {
                    keyHeld = false
                }
            }

            132 -> {
                features.sosUp()
                return true
            }
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val isSupported = checker.isSupportedModel()
        if (isSupported) {
            EventBus.debug { "onKeyDown keyCode=$keyCode" }
            for (listener in listeners) {
                // Listeners receive a null view and are called for every key on a supported model,
                // before any decision to consume it.
                listener.onKey(null, keyCode, event)
            }
            when (keyCode) {
                // These codes are consumed without calling handleKeyDown, so their PTT and SOS
                // actions run only when the same key arrives through onReceive.
                139, 140, 141, 142, 132 -> return true
            }
            if (keyCode == 133) return handleKeyDown(keyCode)
            if (keyCode == 26) return handleKeyDown(keyCode)
            if (keyCode == 17 || keyCode == 131) return handleKeyDown(keyCode)
            // This table is filled only on PNC360S, where 66, 4 and 5 reach handleKeyDown. Code 26
            // is handled above and 142 is consumed before this point.
            if (KEY_CODES_PNC360.contains(keyCode)) return handleKeyDown(keyCode)
            return false
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val isSupported = checker.isSupportedModel()
        if (isSupported) {
            EventBus.debug { "onKeyUp keyCode=$keyCode" }
            when (keyCode) {
                // PTT releases are consumed without calling pttUp, as on press. On PNC360S, the
                // release of 66 reaches handleKeyUp below and clears keyHeld.
                139, 140, 141, 142 -> return true
            }
            if (KEY_CODES_PNC360.contains(keyCode)) {
                return handleKeyUp(keyCode)
            }
            return false
        }
        return false
    }

    override fun onPause() {
    }

    override fun detach() {
    }

    override fun attach(context: Context) {

        super<KeyHandler>.attach(context)
    }

    override fun actions(): Array<String> {
        return KEY_ACTIONS
    }

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.debug { "onReceive intent=${intent.describe()}" }
        // Broadcasts skip the model check, so these handlers run on any device that sends one of
        // the two actions.
        if (intent != null && (intent.getAction() == "com.meigsmart.meigkeyaccessibility.onkeyevent"
            || intent.getAction() == "key.intent.action.onkeyevent")
        ) {
            val keyCode = intent.getIntExtra("keycode", -1)
            val action = intent.getIntExtra("action", -1)
            when (action) {
                0 -> handleKeyDown(keyCode)
                1 -> handleKeyUp(keyCode)
            }
        }
    }

    class ModelChecker() {
        fun isSupportedModel(): Boolean {
            // A copy of the model list is passed to DeviceModels.isAnyModel.
            return DeviceModels.isAnyModel(MODELS_PNC380.copyOf())
        }

    }

    companion object {
        val checker = ModelChecker()

        /**
         * Evaluated once, when the companion is first loaded; on every other model the table is
         * empty.
         */
        val KEY_CODES_PNC360: Array<Int> = if (DeviceModels.isModel("PNC360S"))
            arrayOf<Int>(66, 4, 5, 26, 142)
        else arrayOf()
        private val KEY_ACTIONS =
            arrayOf("com.meigsmart.meigkeyaccessibility.onkeyevent", "key.intent.action.onkeyevent")
        val MODELS_PNC380 = arrayOf("PNC380S", "PNC380", "PNC 370", "PNC550", "PNC360S")
        private val MODELS_PNC360S = arrayOf("PNC360S", "PNC 370", "PNC380", "PNC380S")
        /**
         * A plain ArrayList held by the companion, shared by all instances and iterated on each
         * press.
         */
        val listeners = java.util.ArrayList<View.OnKeyListener>()
    }
}
