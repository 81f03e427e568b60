package app.emergency7

import emergency.EmergencyManager

class LogEmergencyUserState(private val controller: EmergencyManager) : () -> Any {
    /**
     * Returns the Boolean emergencyActive, evaluated at invoke time, not text.
     */
    override fun invoke() = controller.emergencyActive
}
