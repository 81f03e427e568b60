/*
 * A second object whose invoke returns the same text, cancelTimer, as LogCancelTimer.
 */
package app.emergency7

object LogCancelTimerAlt : () -> Any {
    override fun invoke() = "cancelTimer"
}
