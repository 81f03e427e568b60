/*
 * Contract for switching channel listening on, off or muted, plus lifecycle.
 */
package listening

interface ChannelListening {
    fun startListening(channelId: Int)
    fun stopListening(channelId: Int)
    fun startListeningMuted(channelId: Int)
    fun start()
    fun stop()
}
