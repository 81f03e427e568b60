package app.crash2

/**
 * Fixed text marking that the emergency state arrived for a Sonim key action, logged before the
 * action itself.
 */
internal object EmergencyStateLog : () -> Any {
    override fun invoke(): String = "onEmergencyState"
}
