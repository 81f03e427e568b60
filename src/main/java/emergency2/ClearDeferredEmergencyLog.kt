package emergency2

/**
 * Logged before a deferred emergency is cleared.
 */
object ClearDeferredEmergencyLog : () -> Any {
    override fun invoke(): Any = "clearDeferredEmergency"
}
