/*
 * Log lambda whose invoke returns the fixed text cancelLwpTimer.
 */
package app.emergency7

object LogCancelLwpTimer : () -> Any {
    override fun invoke() = "cancelLwpTimer"
}
