package app.call.flow

/**
 * Debug line with the call duration the timer passes to the call view.
 */
class LogBindViewUpdateTimer(private val duration: Long?) : () -> Any {
    override fun invoke(): Any = "bindView updateTimer duration=$duration"
}
