package app.call.flow

/**
 * Debug line with the presenter state that refreshes the inactivity timer.
 */
class LogRefreshTimer(private val state: Int?) : () -> Any {
    override fun invoke(): Any = "refreshTimer state=$state"
}
