package emergencycall

/**
 * Debug line posted when the emergency call presenter receives a user's call state.
 */
object EmergencyStateLog : () -> Any {
    override fun invoke(): Any = "emergency call user state"
}
