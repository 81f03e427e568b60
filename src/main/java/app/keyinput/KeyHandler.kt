/*
 * Maps two pairs of raw key codes to calls on the PttFeatures callback. 280/249 press and release
 * push-to-talk, and 281/250 raise and release SOS. keyDown records an unreleased push-to-talk
 * press so that onPause can send the matching release.
 */
package app.keyinput

import android.content.Context
import android.view.KeyEvent
import app.fenbetec.PttFeatures
import logging.logi

class KeyHandler(private val callback: PttFeatures) : app.device.receiver.KeyHandler {
    /**
     * True from a PTT press until its release; onPause reads it to send pttUp when the release
     * never arrived.
     */
    private var keyDown: Boolean = false

    override fun attach(ctx: Context) {}
    override fun detach() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        when (keyCode) {
        // PTT key
        280, 249 -> {
                logi { "onKeyDown" }
                keyDown = true
                callback.pttDown()
                return true
            }
        // emergency key
        281, 250 -> {
                logi { "onKeyDown e" }
                this.callback.setSosActive(true)
                return true
            }
        }

        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        when (keyCode) {
        280, 249 -> {
                logi { "onKeyUp" }
                keyDown = false
                callback.pttUp()
                return true
            }
            // The SOS release calls sosUp but falls through to return false, so the key-up is
            // reported as not consumed.
            281, 250 -> {
                callback.sosUp()
            }
        }

        return false
    }

    override fun onPause() {
        if (keyDown) {
            this.callback.pttUp()
            keyDown = false
        }
    }
}
