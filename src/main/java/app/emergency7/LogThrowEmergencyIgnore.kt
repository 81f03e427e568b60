/*
 * Fixed log text for a throwEmergency call that is ignored.
 */
package app.emergency7

object LogThrowEmergencyIgnore : () -> Any {
    override fun invoke() = "<=throwEmergency ignore"
}
