/*
 * Log text holding the timer's timerStartValue, read when invoke runs.
 */
package app.emergency7

class LogSetupPttTimeout(private val timeoutTimer: PttTimeoutTimer) : () -> Any {
    override fun invoke() = "setupPttTimeout timerStartValue=${timeoutTimer.timerStartValue}"
}
