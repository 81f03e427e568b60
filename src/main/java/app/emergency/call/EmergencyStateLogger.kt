/*
 * Lazily formats the emergency-started value, which prints as null when absent.
 */
package app.emergency.call

class EmergencyStateLogger(val emergencyStarted: Boolean?) : () -> Any {
    override fun invoke() = "updateEmergencyState $emergencyStarted"
}
