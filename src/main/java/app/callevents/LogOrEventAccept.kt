/*
 * Builds the OR accept log line with the answered peer's user id, or null when there is no peer.
 */
package app.callevents

class LogOrEventAccept(
    private val acceptEvent: CallEvent.CallAnswered
) : () -> String {
    override fun invoke(): String {
        val peer = acceptEvent.peer
        val userId = peer?.userId
        return "OR EventAccept userId=$userId"
    }
}
