/*
 * Log text for startTimer holding the captured isStarted flag.
 */
package app.emergency7

class LogStartTimer(private val isStarted: Boolean) : () -> Any {
    override fun invoke() = "startTimer isStarted=$isStarted"
}
