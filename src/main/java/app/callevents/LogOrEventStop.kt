/*
 * Builds the OR stop log line; the user id prints as null when there is no peer.
 */
package app.callevents

class LogOrEventStop(
    private val event: CallEvent.CallStop
) : () -> String {
    override fun invoke(): String {
        val userId = event.peer?.userId
        return "OR EventStop userId=$userId"
    }
}
