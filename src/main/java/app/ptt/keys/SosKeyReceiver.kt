/*
 * Handles PTT down and up and three SOS actions. The SOS direction is taken, in order, from a
 * boolean DOWN extra, then a boolean UP extra, then the standard key event extra. If none is
 * present it defaults to DOWN. The key event is resolved before the action is checked, but only
 * the SOS branches use it.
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

class SosKeyReceiver(private val controller: PttFeatures) : AbstractReceiver() {
    companion object {
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.SOS_BUTTON",
            "com.kodiak.intent.action.KEYCODE_SOS"
        ).toMutableList().apply {
            if (Build.VERSION.SDK_INT < 24) {
                add("com.ruggear.intent.action.SOS")
            }
        }.toTypedArray()
        val modelNames = arrayOf(
            "RG170",
            "RG360",
            "RG530",
            "IS530",
            "RG655"
        )
    }

    override fun actions() = actions

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.debug { "onReceive model=${Build.MODEL} intent=${intent.describe()}" }
        // A null intent returns after logging, so the non-null uses below are valid.
        intent ?: return
        // For example, DOWN false and UP true gives an UP event, so sosUp runs. With both extras
        // true, the DOWN check comes first and wins.
        val keyEvent = when {
            intent.hasExtra("KeyEvent.ACTION_DOWN") && intent.getBooleanExtra("KeyEvent.ACTION_DOWN", false) -> {
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN)
            }
            intent.hasExtra("KeyEvent.ACTION_UP") && intent.getBooleanExtra("KeyEvent.ACTION_UP", false) -> {
                KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_UNKNOWN)
            }
            else -> {
                // This fallback DOWN event means an SOS intent with no direction information
                // activates SOS.
                intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN)
            }
        }
        // A null action returns after the key event is built but before any controller call.
        when (intent.action ?: return) {
            "android.intent.action.PTT.down" -> controller.pttDown()
            "android.intent.action.PTT.up" -> controller.pttUp()
            "android.intent.action.SOS_BUTTON",
            "com.kodiak.intent.action.KEYCODE_SOS",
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
