/*
 * Turns key code 27 down and up events into pttDown and pttUp calls on the PttFeatures callback,
 * but only when Build.BRAND is "Cat". On other devices both handlers log a skip and return false,
 * leaving the event unconsumed. escapeHeld records whether that key is currently pressed.
 */
package app.keyboard

import android.content.Context
import android.os.Build
import android.view.KeyEvent

import app.device.receiver.KeyHandler as HardwareKeyHandler
import app.fenbetec.PttFeatures
import download.EventBus

class KeyHandler(val keyCallback: PttFeatures) : HardwareKeyHandler {
    var escapeHeld = false

    override fun attach(context: Context) {
        super.attach(context)
    }

    override fun detach() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!isCatDevice()) {
            EventBus.log { "onKeyDown skip" }
            return false
        }
        EventBus.log { "onKeyDown" }
        if (keyCode == 27) {
            escapeHeld = true
            keyCallback.pttDown()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!isCatDevice()) {
            EventBus.log { "onKeyUp skip" }
            return false
        }
        EventBus.log { "onKeyUp" }
        if (keyCode == 27) {
            escapeHeld = false
            keyCallback.pttUp()
            return true
        }
        return false
    }

    override fun onPause() {
    }

    /**
     * An exact, case-sensitive comparison, so a brand of "cat" or "CAT" returns false.
     */
    fun isCatDevice(): Boolean {
        return "Cat" == Build.BRAND
    }
}
