/*
 * Fixed log text that EmergencyCallHandler writes before it resets the call.
 */
package app.calls2

internal object LogOcEmergencyCall : () -> String {
    override fun invoke(): String = "OC EventEmergencyCall"
}
