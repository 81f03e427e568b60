/*
 * Ends the call on the held VideoCallParticipants, ignoring the item.
 */
package app.video.call

import app.feature3.ItemSource

class EndCallAction(private val callback: VideoCallParticipants) : Function1<ItemSource, Unit> {
    override fun invoke(item: ItemSource) = callback.endCall()
}
