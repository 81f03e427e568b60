/*
 * Log text built only on invoke, naming the given PlaybackState.
 */
package app.ptt5

import app.controller.PlaybackState

class UpdatePttStateLog(private val state: PlaybackState) : () -> String {
    override fun invoke(): String {
        return "updatePttState $state"
    }
}
