/*
 * Turns hardware-key broadcast intents into calls on a PttFeatures handler. The companion lists
 * the action strings, actions() hands that same array to the base receiver, and onReceive sends
 * each incoming action to one handler method. Press and release of one key drive push-to-talk, two
 * other keys step channels, one shows status and one raises SOS.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class ExtraKeyReceiver(private val keyHandler: PttFeatures) : AbstractReceiver() {
    /**
     * Returns the companion array itself, so every action in keyActions, including the knob ones
     * that are ignored, can reach onReceive.
     */
    override fun actions(): Array<String> = keyActions

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent, or an action with no branch here, matches nothing and is dropped without
        // any call.
        when(intent?.action) {
            ACTION_CAM_UP -> keyHandler.pttUp()
            ACTION_CAM_DOWN -> keyHandler.pttDown()
            // Only a press is registered for this button, so nothing in this receiver ever calls
            // setSosActive(false).
            ACTION_BUTTON_DOWN -> keyHandler.setSosActive(true)
            // knob actions are registered but not handled on this device
            ACTION_KNOB_LEFT, ACTION_KNOB_RIGHT, ACTION_KNOB_DOWN -> {}
            ACTION_EXTKEY_ONE_DOWN -> keyHandler.previousChannel()
            ACTION_EXTKEY_TWO_DOWN -> keyHandler.nextChannel()
            ACTION_EXTKEY_VOICE_DOWN -> keyHandler.showStatus()
        }
    }

    companion object {
        private const val ACTION_CAM_UP = "com.dfl.a9.camup"
        private const val ACTION_CAM_DOWN = "com.dfl.a9.camdown"
        private const val ACTION_BUTTON_DOWN = "android.intent.action.SOS.down"
        private const val ACTION_KNOB_LEFT = "android.intent.action.knob.left"
        private const val ACTION_KNOB_RIGHT = "android.intent.action.knob.right"
        private const val ACTION_KNOB_DOWN = "android.intent.action.knob.down"
        private const val ACTION_EXTKEY_ONE_DOWN = "com.android.extKey.one.down"
        private const val ACTION_EXTKEY_TWO_DOWN = "com.android.extKey.two.down"
        private const val ACTION_EXTKEY_VOICE_DOWN = "com.android.extKey.voice.down"

        val keyActions = arrayOf(
            ACTION_CAM_DOWN,
            ACTION_CAM_UP,
            ACTION_BUTTON_DOWN,
            ACTION_EXTKEY_ONE_DOWN,
            ACTION_EXTKEY_TWO_DOWN,
            ACTION_KNOB_RIGHT,
            ACTION_KNOB_LEFT,
            ACTION_KNOB_DOWN,
            ACTION_EXTKEY_VOICE_DOWN
        )

        val deviceModels = arrayOf("tvz805")
    }
}
