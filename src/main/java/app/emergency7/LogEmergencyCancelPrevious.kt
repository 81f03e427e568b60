/*
 * Log lambda returning the fixed text onEmergencyCancelPrevious.
 */
package app.emergency7

object LogEmergencyCancelPrevious : () -> Any {
    override fun invoke() = "onEmergencyCancelPrevious"
}
