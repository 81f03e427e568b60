/*
 * Builds a log line only when invoked. It holds the event's error and the reason that
 * ReconnectLoop.classifyError gives for it in the synchronised state.
 */
package app.connection2

class SynchronisedOnDisconnectFailedLabel(
    private val event: ReconnectLoop.ErrorEvent, private val machine: ReconnectLoop
) : Function0<Any> {
    override fun invoke(): Any {
        return "StateSynchronised EventOnDisconnect failed: ${event.error}" +
                " reason -> ${ReconnectLoop.classifyError(machine, event.error)}"
    }
}
