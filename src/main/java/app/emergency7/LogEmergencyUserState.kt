package app.emergency7

class LogEmergencyUserState(private val controller: EmergencyManager) : () -> Any {
    /**
     * Returns the Boolean from isEmergencyActive, evaluated at invoke time, not text.
     */
    override fun invoke() = controller.isEmergencyActive()
}
