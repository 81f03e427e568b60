package app.call.flow

/**
 * Debug line with the inactivity timeout the countdown starts from.
 */
class LogRefreshTimerStart(private val inactivityTimeout: Long) : () -> Any {
    override fun invoke(): Any = "refreshTimer start inactivityTimeout=$inactivityTimeout"
}
