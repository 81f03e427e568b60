/*
 * Log text holding the started flag passed to setup, which may print as null.
 */
package app.emergency7

class LogSetupEmergencyStarted(private val started: Boolean?) : () -> Any {
    override fun invoke() = "setup emergencyStarted=$started"
}
