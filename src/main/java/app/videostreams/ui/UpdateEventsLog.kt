package app.videostreams.ui

import app.videostreams.VideoStreamsEventData

/**
 * Debug line posted when the player screen receives a new list of stream events.
 */
class UpdateEventsLog(private val events: List<VideoStreamsEventData>) : () -> Any {
    override fun invoke(): Any = "updateEvents: events=$events"
}
