/*
 * Formats a received mic event with the sending user's id.
 */
package app.calls2

internal class IncomingMicLog(private val event: MicEvent) : () -> String {
    override fun invoke(): String {
        return "IR ventRecvMic user=${event.user.userId}"
    }
}
