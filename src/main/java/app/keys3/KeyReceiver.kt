/*
 * Turns key broadcasts into PTT and SOS calls on a PttFeatures handler. actions() lists the intent
 * actions the receiver listens for, and onReceive dispatches on the action. PTT down and up are
 * forwarded directly, the FN action reads a key event code to raise or release SOS, and the camera
 * key actions are only logged.
 */
package app.keys3

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.device.receiver.AbstractReceiver
import download.EventBus
import app.util.describe
import app.fenbetec.PttFeatures

class KeyReceiver(private val keyHandler: PttFeatures) : AbstractReceiver() {

    override fun actions(): Array<String> = ptt_actions
    override fun onReceive(context: Context, intent: Intent?) {
        // Logged before the null check, so null intents still show in the log.
        EventBus.log { "onReceive ${intent.describe()}" }
        if (intent == null) return
        when (intent.action) {
            ACTION_FN -> {
                // A missing extra gives -1, which matches neither ACTION_DOWN nor ACTION_UP, so
                // nothing happens.
                val keyEvent = intent.getIntExtra(Intent.EXTRA_KEY_EVENT, -1)
                if (keyEvent == KeyEvent.ACTION_DOWN) {
                    keyHandler.setSosActive(true)
                } else if (keyEvent == KeyEvent.ACTION_UP) {
                    keyHandler.sosUp()
                }
            }

            ACTION_MEDIA_PTT_DOWN -> keyHandler.pttDown()
            ACTION_MEDIA_PTT_UP -> keyHandler.pttUp()
            ACTION_TDC_CAM_DOWN ->
                EventBus.log { "onReceive ${intent.action} not handled" }
            ACTION_TDC_CAM_UP -> EventBus.log { "onReceive ${intent.action} not handled" }


        }
    }

    companion object {
        const val ACTION_FN = "android.intent.action.FN"
        const val ACTION_MEDIA_PTT_UP = "com.chivin.action.MEDIA_PTT_UP"
        const val ACTION_MEDIA_PTT_DOWN = "com.chivin.action.MEDIA_PTT_DOWN"
        const val ACTION_TDC_CAM_DOWN = "com.android.action.tdccamera.down"
        const val ACTION_TDC_CAM_UP = "com.android.action.tdccamera.up"
        /**
         * Every action constant handled in onReceive is listed here, so actions() covers each
         * branch.
         */
        val ptt_actions = arrayOf(
            ACTION_MEDIA_PTT_DOWN,
            ACTION_MEDIA_PTT_UP,
            ACTION_TDC_CAM_DOWN,
            ACTION_TDC_CAM_UP,
            ACTION_FN
        )

        /**
         * Model names checked by LedNotifier.isOn.
         */
        val ptt_models = arrayOf("CONQUEST S21" ,"conquest_S20", "conquest_S16", "conquest-F2", "ILA X2")
    }
}
