/*
 * Log text of setPttTimeoutComplete followed by the flag given at construction.
 */
package app.emergency7

class LogSetPttTimeoutComplete(private val complete: Boolean) : () -> Any {
    override fun invoke() = "setPttTimeoutComplete $complete"
}
