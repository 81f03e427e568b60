/*
 * Builds, only when invoked, a log line with the outgoing and incoming emergency flags.
 */
package emergency

class EmergencyStateLogMessage(private val outMe: Boolean, private val inMe: Boolean) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("OutEmergency=")
            .append(outMe).append(" InEmergency=").append(inMe)
            .toString()
    }
}
