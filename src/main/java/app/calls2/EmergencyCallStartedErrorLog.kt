/*
 * Formats the failure of the emergency-call-started lookup when invoked. A null error message
 * prints as null.
 */
package app.calls2

internal class EmergencyCallStartedErrorLog(private val error: Throwable) : Function0<String> {
    override fun invoke(): String = "GetEmergencyCallStarted failed: ${error.message}"
}
