/*
 * Turns broadcast intents from hardware keys into PTT controller calls: push-to-talk down and up,
 * SOS activation and channel stepping through a rotary knob. The receiver's actions come from
 * keyActions, and deviceModels lists the model names kept with it. Every intent is logged before
 * dispatch, and intents with no action or any other action are ignored.
 */
package app.galrolix

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import download.EventBus
import util.Disposables

class KodiakKeyReceiver(private val controller: PttFeatures) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.log { "onReceive model=${Build.MODEL} intent=${Disposables.intentToString(intent)}" }
        intent?.action?.let { action ->
            when (action) {
                "android.intent.action.PTT.down" -> controller.pttDown()
                "android.intent.action.PTT.up" -> controller.pttUp()
                "android.intent.action.SOS.down" -> controller.setSosActive(true)
                "com.kodiak.intent.action.ROTARY_KNOB" -> {
                    // The knob's direction comes from the attached key event's action, not its key
                    // code: a press moves to the next channel and a release to the previous one. A
                    // missing key event, or any other action, changes nothing.
                    val key: KeyEvent? = intent.getParcelableExtra("android.intent.extra.KEY_EVENT")
                    when (key?.action) {
                        KeyEvent.ACTION_DOWN -> {
                            controller.nextChannel()
                        }
                        KeyEvent.ACTION_UP -> {
                            controller.previousChannel()
                        }
                    }
                }
            }
        }
    }

    override fun actions() = keyActions

    companion object {
        val keyActions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
                "com.kodiak.intent.action.ROTARY_KNOB")

        val deviceModels = arrayOf("UR5")
    }
}
