/*
 * Builds the log text for a listen-start request on one channel.
 */
package listening

class ListenStartLog(private val channelId: Int) : Function0<String> {
    override fun invoke(): String {
        return "listenStart: channelId=$channelId"
    }
}
