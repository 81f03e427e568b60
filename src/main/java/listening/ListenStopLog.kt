/*
 * Builds the log text for a listen-stop request on one channel.
 */
package listening

internal class ListenStopLog(private val channelId: Int) : Function0<String> {
    override fun invoke(): String {
        return "listenStop: channelId=$channelId"
    }
}
