/*
 * Log text holding the timer value given to setupPttTimeout.
 */
package app.emergency7

class LogSetupPttTimeoutTimer(private val timer: Long) : () -> Any {
    override fun invoke() = "setupPttTimeout timer=$timer"
}
