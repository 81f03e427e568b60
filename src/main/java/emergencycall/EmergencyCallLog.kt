package emergencycall

/**
 * Debug line posted when an emergency call is picked up.
 */
object EmergencyCallLog : () -> Any {
    override fun invoke(): Any = "emergency call"
}
