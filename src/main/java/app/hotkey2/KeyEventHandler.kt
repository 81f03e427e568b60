/*
 * Uses the same mode flag as the hotkey receiver, but driven by key events. Volume keys act on key
 * down, changing channel or calling unmute and listening. Enter and key 266 act only on release:
 * Enter flips the mode and the microphone setting, and 266 shows status.
 */
package app.hotkey2

import android.content.Context
import android.view.KeyEvent
import app.fenbetec.PttFeatures
import logging.logDebug
import app.device.receiver.KeyHandler

class KeyEventHandler(private val handler: PttFeatures) : KeyHandler {

    /**
     * Starts true, so volume up goes to the next channel and volume down to the previous one.
     */
    private var rotaryInverted = true

    override fun onPause() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        logDebug { "Caltta onKeyDown keyCode=$keyCode keyEvent=$event" }
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (rotaryInverted) {
                    handler.nextChannel()
                } else {
                    handler.unmute()
                }
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (rotaryInverted) {
                    handler.previousChannel()
                } else {
                    handler.startListening()
                }
                true
            }
            // Consuming these on key down leaves their whole effect to onKeyUp.
            KeyEvent.KEYCODE_ENTER, 266 -> true
            else -> false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        logDebug { "Caltta onKeyUp keyCode=$keyCode keyEvent=$event" }
        return when (keyCode) {
            // Consumed with no action, because these keys already acted on key down.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> true
            KeyEvent.KEYCODE_ENTER -> {
                rotaryInverted = !rotaryInverted
                handler.setMicEnabled(rotaryInverted)
                true
            }
            266 -> {
                handler.showStatus()
                true
            }
            else -> false
        }
    }

    /**
     * Keeps the default attach behaviour from KeyHandler.
     */
    override fun attach(context: Context) = super.attach(context)

    override fun detach() {}
}
