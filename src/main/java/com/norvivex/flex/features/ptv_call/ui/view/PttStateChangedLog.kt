/*
 * Builds a log line from the listener's saved orientation and the playback state, read when
 * invoked.
 */
package com.norvivex.flex.features.ptv_call.ui.view

import app.controller.PlaybackState

class PttStateChangedLog(
    private val pttState: TTPtvActivity.OrientationListener,
    private val reason: PlaybackState,
) : () -> String {
    override fun invoke(): String {
        return "=onPttStateChanged ${pttState.savedOrientation} $reason"
    }
}
