/*
 * Casts the item to VideoCallView and cancels its call there; any item that is not a VideoCallView
 * throws ClassCastException.
 */
package app.video.call

import app.feature3.ItemSource
import app.session4.VideoCallView
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity

class VideoActivityReleaseAction(private val activity: TTVideoActivity) : Function1<ItemSource, Unit> {
    override fun invoke(item: ItemSource) {
        (item as VideoCallView).cancelCall()
    }
}
