package app.videostreams.ui

import app.channel.debug.StreamState

/**
 * Debug line posted when the capture screen receives a capture state.
 */
class BindCaptureLog(private val state: StreamState) : () -> Any {
    override fun invoke(): Any = "bindCapture state=$state"
}
