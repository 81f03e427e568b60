/*
 * Log lambda returning the fixed text onEmergencyRestart.
 */
package app.emergency7

object LogEmergencyRestart : () -> Any {
    override fun invoke() = "onEmergencyRestart"
}
