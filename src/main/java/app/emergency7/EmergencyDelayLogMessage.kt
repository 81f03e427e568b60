package app.emergency7

/**
 * Log line of EmergencyDelayMapper: whether the delayed emergency was confirmed.
 */
class EmergencyDelayLogMessage(private val confirmed: Boolean) : Function0<Any> {
    override fun invoke() = "emergencyDelay confirmed=$confirmed"
}
