/*
 * Builds the cancelled-ringing log line from its busy and reject flags.
 */
package app.calls2

internal class CancelRingingLog(
    private val busy: Boolean,
    private val reject: Boolean
) : () -> String {
    override fun invoke(): String {
        return "receiverCancelRinging busy=$busy reject=$reject"
    }
}
