package app.videostreams.ui

import app.channel.debug.StreamState

/**
 * Debug line posted when the player screen receives a player state.
 */
class BindPlayerLog(private val state: StreamState) : () -> Any {
    override fun invoke(): Any = "bindPlayer state=$state"
}
