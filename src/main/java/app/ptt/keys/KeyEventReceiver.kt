/*
 * Turns PTT and SOS hard button broadcasts into PttFeatures calls. The companion fixes at class
 * load which actions are listed, and onReceive reads the key event and the press flag from each
 * intent's extras.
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
 * Receiver for PTT hard button actions
 */
class KeyEventReceiver(listener: PttFeatures) : AbstractReceiver() {

    companion object {
        val actions: Array<String>

        val devices = arrayOf("RG760")

        /**
         * The SOS action is only listed below API level 24. On newer levels onReceive still
         * handles it, but it is not among the actions returned.
         */
        init {
            val list = arrayListOf(
                    "cn.ruggear.customkey.MyAction",
                    "com.ruggear.intent.action.PTT.USER",
                    "com.ruggear.intent.action.PTT.CHANNEL",
                    "android.intent.action.SOS_BUTTON",
                    "com.kodiak.intent.action.KEYCODE_SOS"
            )
            if (Build.VERSION.SDK_INT < 24) {
                list.add("com.ruggear.intent.action.SOS")
            }

            actions = list.toTypedArray()
        }

    }

    val listener: PttFeatures = listener

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.debug { "onReceive model=" + Build.MODEL + " intent=" + intent.describe() }
        // A missing key event becomes KeyEvent(0, 0), whose action 0 is ACTION_DOWN, so an SOS
        // broadcast without one counts as a press.
        var event: KeyEvent? = intent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
        if (event == null) {
            event = KeyEvent(0, 0)
        }

        // The USER action moves to the next channel and the CHANNEL action to the previous one.
        when (intent?.action) {
            "cn.ruggear.customkey.MyAction" -> {
                // A custom key broadcast without the press flag is ignored. With it, true means
                // PTT down and false means PTT up.
                if (intent != null && intent.hasExtra("CUSTOMKEYE_KEYCODE_IS_Down")) {
                    if (intent.getBooleanExtra("CUSTOMKEYE_KEYCODE_IS_Down", false))
                        listener.pttDown()
                    else
                        listener.pttUp()
                }
            }
            "com.ruggear.intent.action.PTT.USER" -> listener.nextChannel()
            "com.ruggear.intent.action.PTT.CHANNEL" -> listener.previousChannel()
            "com.ruggear.intent.action.SOS",
            "com.kodiak.intent.action.KEYCODE_SOS",
            "android.intent.action.SOS_BUTTON" -> when (event.action) {
                KeyEvent.ACTION_DOWN -> listener.setSosActive(true)
                KeyEvent.ACTION_UP -> listener.sosUp()
                else -> {
                }
            }
            else -> {
            }
        }
    }

    override fun actions(): Array<String> {
        return actions
    }

}
