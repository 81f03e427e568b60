package emergency2

/**
 * Logged before the emergency interactor is detached.
 */
object EndEmergencyLog : () -> Any {
    override fun invoke(): Any = "endEmergency"
}
