/*
 * Maps hardware key code 266 to push-to-talk: key-down calls pttDown and key-up calls pttUp, and
 * both return true to consume the event. Any other key returns false. The detach and pause hooks
 * do nothing.
 */
package app.keys2

import android.content.Context
import android.view.KeyEvent
import app.fenbetec.PttFeatures
import logging.log
import app.device.receiver.KeyHandler

class KeyEventHandler(private val pttController: PttFeatures) : KeyHandler {
    // key code 266 is delivered by the hardware push-to-talk button
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The repeatCount check skips auto-repeat events while the key is held, so pttDown fires
        // once per press.
        if (keyCode == 266 && event.repeatCount == 0) {
            log { "onKeyDown" }
            pttController.pttDown()
            return true
        }

        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == 266 && event.repeatCount == 0) {
            log { "onKeyUp" }
            pttController.pttUp()
            return true
        }

        return false
    }

    override fun attach(context: Context) {
        super.attach(context)
    }

    override fun detach() {
    }

    override fun onPause() {
    }
}
