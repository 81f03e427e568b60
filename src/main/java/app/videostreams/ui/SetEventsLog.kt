package app.videostreams.ui

/**
 * Debug line posted when the player screen's events are replaced.
 */
class SetEventsLog(private val events: List<*>) : () -> Any {
    override fun invoke(): Any = "player setEvents $events"
}
