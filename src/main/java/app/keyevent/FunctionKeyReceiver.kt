/*
 * Turns hardware key and channel broadcasts into push-to-talk controls: the main function key's
 * down and release start and stop talking, the first extra key's down and release drive the SOS
 * state, and the channel broadcasts step channels. actions() hands back the companion's action
 * list, and supportedModels is a fixed list of model names.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import ext.toLogString
import logging.log

class FunctionKeyReceiver(
    private val controller: PttFeatures
) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        log { "=> onReceive intent=${intent?.toLogString()}" }
        // A null intent or an unlisted action does nothing, and long and short presses are
        // ignored, so each key is handled as a hold. Channel up calls previousChannel and channel
        // down calls nextChannel.
        when (intent?.action) {
            "android.intent.action.FUNCTION_KEY1_LONG_PRESSED" -> log { "ignore intent=${intent.toLogString()}" }
            "android.intent.action.FUNCTION_KEY1_SHORT_PRESSED" -> Unit
            "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED" -> controller.setSosActive(true)
            "android.intent.action.FUNCTION_KEY1_RELEASED" -> controller.sosUp()

            "android.intent.action.FUNCTION_KEY_LONG_PRESSED" -> Unit
            "android.intent.action.FUNCTION_KEY_SHORT_PRESSED" -> Unit
            "android.intent.action.FUNCTION_KEY_DOWN_PRESSED" -> controller.pttDown()
            "android.intent.action.FUNCTION_KEY_RELEASED" -> controller.pttUp()

            "android.intent.action.channelup.press" -> controller.previousChannel()
            "android.intent.action.channeldown.press" -> controller.nextChannel()
        }
    }

    /**
     * Returns the shared companion array itself, so any change to it shows in every instance.
     */
    override fun actions(): Array<String> = actions

    companion object {
        @JvmField
        val supportedModels = arrayOf(
            "Core-X",
            "Action-X3",
            "Trekker-X4",
            "Core-T4",
            "Core-X4",
            "Core-M5",
            "Core-X5",
        )

        /**
         * Each of these ten actions has a branch in onReceive.
         */
        @JvmField
        val actions = arrayOf(
            "android.intent.action.FUNCTION_KEY_LONG_PRESSED",
            "android.intent.action.FUNCTION_KEY_DOWN_PRESSED",
            "android.intent.action.FUNCTION_KEY_SHORT_PRESSED",
            "android.intent.action.FUNCTION_KEY_RELEASED",
            "android.intent.action.FUNCTION_KEY1_LONG_PRESSED",
            "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED",
            "android.intent.action.FUNCTION_KEY1_SHORT_PRESSED",
            "android.intent.action.FUNCTION_KEY1_RELEASED",
            "android.intent.action.channelup.press",
            "android.intent.action.channeldown.press"
        )
    }

}
