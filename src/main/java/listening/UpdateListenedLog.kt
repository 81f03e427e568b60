/*
 * Builds log text listing the decoded (channel, mode) pairs from a UserState update.
 */
package listening

import listening2.ListeningMode

internal class UpdateListenedLog(private val channels: List<Pair<Int, ListeningMode>>) :
    Function0<String> {
    override fun invoke(): String {
        return "updateListenedChannels: channelsListening=$channels"
    }
}
