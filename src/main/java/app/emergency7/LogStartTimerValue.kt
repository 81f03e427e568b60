/*
 * Log text for startTimer holding the captured timer value.
 */
package app.emergency7

class LogStartTimerValue(private val timer: Long) : () -> Any {
    override fun invoke() = "startTimer timer=$timer"
}
