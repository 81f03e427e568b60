/*
 * Log lambda whose invoke returns the fixed text cancelTimer.
 */
package app.emergency7

object LogCancelTimer : () -> Any {
    override fun invoke() = "cancelTimer"
}
