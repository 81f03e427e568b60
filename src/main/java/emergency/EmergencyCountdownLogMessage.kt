/*
 * Builds, only when invoked, a log line with the event countdown and emergency flags.
 */
package emergency

class EmergencyCountdownLogMessage(private val event: Boolean, private val emergency: Boolean) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("event countdown=")
            .append(event).append(" emergency=").append(emergency)
            .toString()
    }
}
