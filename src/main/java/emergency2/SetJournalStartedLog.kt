package emergency2

/**
 * Logged when the emergency journal screen marks the interactor active or inactive.
 */
class SetJournalStartedLog(private val started: Boolean) : () -> Any {
    override fun invoke(): Any = "setEmergencyJournalStarted started=$started"
}
