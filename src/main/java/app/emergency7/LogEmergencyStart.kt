/*
 * Log text of onEmergencyStart followed by the flag captured at construction.
 */
package app.emergency7

class LogEmergencyStart(private val isStarted: Boolean) : () -> Any {
    override fun invoke() = "onEmergencyStart $isStarted"
}
