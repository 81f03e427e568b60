/*
 * Turns hardware key broadcasts into PttFeatures calls: push-to-talk down and up, SOS press and
 * release, SOS cancel, and hiding the status. actions() hands over the action names this receiver
 * handles.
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

/**
 * Receiver for hardware key broadcast actions
 */
class DeviceKeyReceiver(listener: PttFeatures) : AbstractReceiver() {

    companion object {

        val actions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "com.ruggear.intent.action.SOS",
                "cn.ruggear.customkey.MyAction.m1",
                "cn.ruggear.customkey.MyAction.m2"
        )

        val devices = arrayOf("RG935")

    }

    val listener: PttFeatures = listener

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.debug { "onReceive model=" + Build.MODEL + " intent=" + intent.describe() }

        // A null intent or an unlisted action matches no branch and does nothing.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> listener.pttDown()
            "android.intent.action.PTT.up" -> listener.pttUp()
            "com.ruggear.intent.action.SOS" -> {
                // Without a key event extra, KeyEvent(0, 0) has action 0, which is ACTION_DOWN, so
                // a bare SOS broadcast counts as a press and sets SOS active.
                val event = intent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                        ?: KeyEvent(0, 0)
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> listener.setSosActive(true)
                    KeyEvent.ACTION_UP -> listener.sosUp()
                    else -> {
                    }
                }
            }
            "cn.ruggear.customkey.MyAction.m1" -> listener.cancelSos()
            "cn.ruggear.customkey.MyAction.m2" -> listener.hideStatus()
        }
    }

    override fun actions(): Array<String> {
        return actions
    }

}
