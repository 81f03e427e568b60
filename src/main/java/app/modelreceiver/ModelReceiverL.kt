package app.modelreceiver

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

/**
 * The PTT key of the models in models, sent as PTT.down and PTT.up broadcasts.
 */
class ModelReceiverL(private val keyHandler: PttFeatures) : AbstractReceiver() {

    companion object {
        private const val ACTION_PTT_DOWN = "android.intent.action.PTT.down"
        private const val ACTION_PTT_UP = "android.intent.action.PTT.up"

        val pttActions = arrayOf(ACTION_PTT_DOWN, ACTION_PTT_UP)

        /** The device models (Build.MODEL) of this receiver; none is known in this tree. */
        @JvmField
        val models: Array<String> = arrayOf()
    }

    override fun actions(): Array<String> = pttActions

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            ACTION_PTT_DOWN -> keyHandler.pttDown()
            ACTION_PTT_UP -> keyHandler.pttUp()
        }
    }
}
