/*
 * Fixed log text stopPttTimeoutTimer; PttTimeoutTimer.stopTimer logs it first.
 */
package app.emergency7

object LogStopPttTimeoutTimer : () -> Any {
    override fun invoke() = "stopPttTimeoutTimer"
}
