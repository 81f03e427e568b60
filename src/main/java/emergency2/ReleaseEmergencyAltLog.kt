package emergency2

/**
 * Logged before a channel is removed from the current emergency audio session.
 */
object ReleaseEmergencyAltLog : () -> Any {
    override fun invoke(): Any = "releaseEmergencyAlt: remove channel"
}
