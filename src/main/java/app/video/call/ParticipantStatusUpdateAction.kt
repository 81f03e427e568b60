/*
 * Casts the item to VideoCallView and shows the held status text and status code on it; other item
 * types throw.
 */
package app.video.call

import app.feature3.ItemSource
import app.session4.VideoCallView

class ParticipantStatusUpdateAction(
    private val viewModel: VideoCallViewModel,
    private val status: String,
    private val statusCode: Int
) : Function1<ItemSource, Unit> {
    override fun invoke(item: ItemSource) {
        (item as VideoCallView).showCallStatus(status, statusCode)
    }
}
