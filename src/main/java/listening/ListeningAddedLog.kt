/*
 * Log text emitted when an updated channel is found still listening.
 */
package listening

internal class ListeningAddedLog(private val channelId: Int) : Function0<String> {
    override fun invoke(): String {
        return "onListeningChannelAdded: channelId=$channelId"
    }
}
