/*
 * A media-key fragment that, when paused while state.escapeHeld is true, calls
 * state.keyCallback.pttUp() to release the held key; onResume only traces.
 */
package com.norvivex.flex.service.hardware.cat

import app.keyboard.KeyHandler
import ptt3.MediaKeyFragment
import logging.trace

class CatKeyReceiverDialog(val state: KeyHandler): MediaKeyFragment() {
    override fun onPause() {
        trace { "onPause" }
        super.onPause()
        if (state.escapeHeld) state.keyCallback.pttUp()
    }

    override fun onResume() {
        trace { "onResume" }
        super.onResume()
    }
}
