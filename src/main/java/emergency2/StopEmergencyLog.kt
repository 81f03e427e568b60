package emergency2

/**
 * Logged before the emergency is stopped from a headset or side button.
 */
object StopEmergencyLog : () -> Any {
    override fun invoke(): Any = "stopEmergency"
}
