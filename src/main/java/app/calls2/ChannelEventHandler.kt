/*
 * Handles a mic event only by logging it through the owner.
 */
package app.calls2

internal class ChannelEventHandler(
    private val owner: PtvmCallManager,
) : (MicEvent) -> Unit {
    override fun invoke(event: MicEvent) {
        owner.log(IncomingMicLog(event))
    }
}
