/*
 * Log text written after a config update. It holds the timer's current timerStartValue and the
 * TimerState passed in: START, RESTART or FINISH.
 */
package app.emergency7

class LogSetupPttTimeoutConfig(
    private val timeoutTimer: PttTimeoutTimer,
    private val started: PttTimeoutTimer.TimerState
) : () -> Any {
    override fun invoke() = "setupPttTimeout after config update " +
            "timerStartValue=${timeoutTimer.timerStartValue} " +
            "started=$started"
}
