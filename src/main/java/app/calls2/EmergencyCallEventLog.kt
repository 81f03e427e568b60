/*
 * Gives a fixed log message for the emergency-call event, built only when invoked.
 */
package app.calls2

internal object EmergencyCallEventLog : Function0<String> {
    override fun invoke(): String = "OR EventEmergencyCall"
}
