/*
 * Builds the stop log line, reporting outgoing as busy and emergency as reject.
 */
package app.calls2

internal class StopEventLogMessage(
    private val call: UserStateEvent,
) : () -> String {
    override fun invoke(): String = "SS EventStop busy=${call.outgoing} reject=${call.emergency}"
}
