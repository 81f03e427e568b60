/*
 * Log text carrying the start value given for the PTT timeout timer.
 */
package app.emergency7

class LogMakePttTimeoutTimer(
    private val startValue: Long
) : () -> Any {
    override fun invoke() = "makePttTimeoutTimer startValue=$startValue"
}
