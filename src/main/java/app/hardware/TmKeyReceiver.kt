/*
 * Maps a second set of hardware-key broadcast actions onto the same PttFeatures handler.
 * pttActions in the companion is what actions() reports, and onReceive turns each received action
 * into a single call. Press and release drive push-to-talk, the knob steps channels, the front key
 * raises SOS, and the two extra keys disconnect or unlock the screen.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class TmKeyReceiver(private val keyHandler: PttFeatures) : AbstractReceiver() {

    companion object {

        private const val ACTION_PTT_DOWN = "android.intent.action.PTT.down"
        private const val ACTION_PTT_UP = "android.intent.action.PTT.up"

        private const val ACTION_KNOB_LEFT = "android.intent.action.knob.left"
        private const val ACTION_KNOB_RIGHT = "android.intent.action.knob.right"

        private const val ACTION_FRONT_DOWN = "android.intent.action.SOS.down"

        private const val ACTION_EXTKEY_ONE_DOWN = "android.intent.action.P1.down"
        private const val ACTION_EXTKEY_TWO_DOWN = "android.intent.action.P2.down"

        val pttActions = arrayOf(
            ACTION_PTT_DOWN,
            ACTION_PTT_UP,
            ACTION_KNOB_LEFT,
            ACTION_KNOB_RIGHT,
            ACTION_FRONT_DOWN,
            ACTION_EXTKEY_ONE_DOWN,
            ACTION_EXTKEY_TWO_DOWN
        )

        val deviceModels = arrayOf("TM-7", "TM-7P", "TM-7Plus", "TM-9")
    }

    /**
     * The same array the companion exposes.
     */
    override fun actions(): Array<String> = pttActions

    override fun onReceive(context: Context, intent: Intent?) {
        // Every action in pttActions has a branch here; a null intent or any other action does
        // nothing.
        when(intent?.action) {
            ACTION_PTT_DOWN -> keyHandler.pttDown()
            ACTION_PTT_UP -> keyHandler.pttUp()
            ACTION_KNOB_LEFT -> keyHandler.previousChannel()
            ACTION_KNOB_RIGHT -> keyHandler.nextChannel()
            // The front key only ever sets SOS active; no release action is registered, so nothing
            // here clears it.
            ACTION_FRONT_DOWN -> keyHandler.setSosActive(true)
            ACTION_EXTKEY_ONE_DOWN -> keyHandler.disconnect()
            ACTION_EXTKEY_TWO_DOWN -> keyHandler.unlockScreen()
        }
    }
}
