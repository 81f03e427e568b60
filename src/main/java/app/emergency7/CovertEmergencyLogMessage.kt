package app.emergency7

/**
 * Log line of CovertEmergencyHandler: the covert flag that decides whether the alarm sounds.
 */
class CovertEmergencyLogMessage(private val covertEmergency: Boolean) : Function0<Any> {
    override fun invoke() = "covertEmergency covert=$covertEmergency"
}
