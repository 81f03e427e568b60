/*
 * Formats the stop line for cancelled ringing with its busy and reject flags.
 */
package app.calls2

internal class StopRingingLog(
    private val busy: Boolean,
    private val reject: Boolean
) : () -> String {
    override fun invoke(): String {
        return "SS EventStop receiverCancelRinging busy=$busy reject=$reject"
    }
}
