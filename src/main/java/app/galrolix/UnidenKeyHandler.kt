/*
 * Handles key presses on a device whose directional-pad left and right keys step PTT channels. Key
 * down does the switch: left goes to the previous channel and right to the next. Key up for the
 * same two keys is only consumed, so it is not passed on. Every other key returns false and is
 * left to the rest of the key handling.
 */
package app.galrolix

import android.content.Context
import android.view.KeyEvent
import app.device.receiver.KeyHandler
import app.fenbetec.PttFeatures
import download.EventBus

class UnidenKeyHandler(private val controller: PttFeatures) : KeyHandler {

    override fun attach(context: Context) {
        super.attach(context)
    }

    /**
     * No state is held, so there is nothing to release here.
     */
    override fun detach() {
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        EventBus.log { "Uniden onKeyUp keyCode=$keyCode keyEvent=$event" }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                return true
            }

            else -> return false // propagate
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        EventBus.log { "Uniden onKeyDown keyCode=$keyCode keyEvent=$event" }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                controller.previousChannel()
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                controller.nextChannel()
                return true
            }

            else -> return false // propagate
        }
    }

    override fun onPause() {
    }

    companion object {
        val deviceModels = arrayOf("UV350")
    }
}
