/*
 * Log lambda returning the fixed text onEmergencyNotCancelPrevious.
 */
package app.emergency7

object LogEmergencyNotCancelPrevious : () -> Any {
    override fun invoke() = "onEmergencyNotCancelPrevious"
}
