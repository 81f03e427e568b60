/*
 * Forwards only the two PTT down and up broadcasts to the controller. Every received intent is
 * logged first, and any other action does nothing.
 */
package app.ptt.keys

import android.content.Context
import android.content.Intent
import android.os.Build
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import download.EventBus
import app.util.describe

class PttOnlyReceiver(private val controller: PttFeatures) : AbstractReceiver() {
    companion object {
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up"
        )
        val modelNames = arrayOf(
            "RG650"
        )
    }

    override fun actions() = actions

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.debug { "onReceive model=${Build.MODEL} intent=${intent.describe()}" }
        // A null intent gives a null action, which matches no branch, so nothing is called.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> controller.pttDown()
            "android.intent.action.PTT.up" -> controller.pttUp()
        }
    }
}
