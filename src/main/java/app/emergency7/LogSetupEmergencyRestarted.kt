/*
 * Log text holding the restarted flag passed to setup, which may print as null.
 */
package app.emergency7

class LogSetupEmergencyRestarted(private val restarted: Boolean?) : () -> Any {
    override fun invoke() = "setup emergencyRestarted=$restarted"
}
