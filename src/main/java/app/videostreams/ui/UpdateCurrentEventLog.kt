package app.videostreams.ui

import app.videostreams.VideoStreamsEventData

/**
 * Debug line posted when the player screen switches to another stream event.
 */
class UpdateCurrentEventLog(private val event: VideoStreamsEventData) : () -> Any {
    override fun invoke(): Any = "updateCurrentEvent: currentEvent=$event"
}
