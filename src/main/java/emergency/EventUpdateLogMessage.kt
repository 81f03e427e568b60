/*
 * Builds, only when invoked, a log line with the event update flag.
 */
package emergency

class EventUpdateLogMessage(private val event: Boolean) : () -> Any {
    override fun invoke(): Any {
        return "event update $event"
    }
}
