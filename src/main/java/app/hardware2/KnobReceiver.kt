/*
 * Maps broadcast intents to PttFeatures calls: PTT down and up, a knob turn that selects a channel
 * from an extra, and an SOS action that sets SOS active. Actions not in ACTIONS, or a null intent,
 * are ignored.
 */
package app.hardware2

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import logging.logDebugLazy

class KnobReceiver(private val controller: PttFeatures) : AbstractReceiver() {

    override fun actions(): Array<String> {
        return ACTIONS
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            KEY_ACTION_DOWN -> controller.pttDown()
            KEY_ACTION_UP -> controller.pttUp()
            KNOB_ACTION -> {
                // The !! cannot throw here, because a matched action implies a non-null intent. A
                // missing frequencyNum extra yields channel 1.
                val frequency = intent!!.getIntExtra("frequencyNum", 1)
                logDebugLazy { "onReceive frequency=$frequency" }
                controller.setChannel(frequency)
            }
            SOS_ACTION -> controller.setSosActive(true)
        }
    }

    companion object {

        private const val KEY_ACTION_DOWN = "android.intent.action.EXT_PTT.down"
        private const val KEY_ACTION_UP = "android.intent.action.EXT_PTT.up"
        private const val KNOB_ACTION = "com.dfl.knob"
        private const val SOS_ACTION = "android.intent.action.custom.record"

        private val ACTIONS = arrayOf(KEY_ACTION_DOWN, KEY_ACTION_UP, SOS_ACTION, KNOB_ACTION)
        /**
         * Model name strings, kept beside the receiver they go with.
         */
        val SUPPORTED_MODELS = arrayOf("kirisunT60", "kirisun W60")
    }
}
