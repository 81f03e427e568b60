package app.receiver

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

/**
 * The PTT and SOS hardware keys of the models in sosActions, sent as broadcasts: SOS.up releases
 * SOS on these models (PttKeyReceiver checks the same list).
 */
class HardwareKeyReceiver(private val keyHandler: PttFeatures) : AbstractReceiver() {

    companion object {
        private const val ACTION_PTT_DOWN = "android.intent.action.PTT.down"
        private const val ACTION_PTT_UP = "android.intent.action.PTT.up"
        private const val ACTION_SOS_DOWN = "android.intent.action.SOS.down"
        private const val ACTION_SOS_UP = "android.intent.action.SOS.up"

        val keyActions = arrayOf(ACTION_PTT_DOWN, ACTION_PTT_UP, ACTION_SOS_DOWN, ACTION_SOS_UP)

        /** The device models (Build.MODEL) of this receiver; none is known in this tree. */
        @JvmField
        val sosActions: Array<String> = arrayOf()
    }

    override fun actions(): Array<String> = keyActions

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            ACTION_PTT_DOWN -> keyHandler.pttDown()
            ACTION_PTT_UP -> keyHandler.pttUp()
            ACTION_SOS_DOWN -> keyHandler.setSosActive(true)
            ACTION_SOS_UP -> keyHandler.sosUp()
        }
    }
}
