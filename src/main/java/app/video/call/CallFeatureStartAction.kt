/*
 * Casts the item to VideoCallView and ends its call; other item types throw.
 */
package app.video.call

import app.feature3.ItemSource
import app.session4.VideoCallView

class CallFeatureStartAction(private val viewModel: VideoCallViewModel) : Function1<ItemSource, Unit> {
    override fun invoke(item: ItemSource) {
        (item as VideoCallView).endCall()
    }
}
