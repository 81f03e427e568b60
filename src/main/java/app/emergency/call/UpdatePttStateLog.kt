/*
 * Lazily builds the log text "updatePttState" followed by the playback state.
 */
package app.emergency.call

import app.controller.PlaybackState

class UpdatePttStateLog(private val state: PlaybackState) : Function0<String> {
    override fun invoke(): String = "updatePttState $state"
}
