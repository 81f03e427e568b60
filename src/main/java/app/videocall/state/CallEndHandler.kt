/*
 * Casts the given ItemSource to VideoCallView and cancels the dialog user; any other source type
 * throws ClassCastException.
 */
package app.videocall.state

import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import app.feature3.ItemSource
import app.session4.VideoCallView

class CallEndHandler(private val dialog: TTVideoCallDialog) : (ItemSource) -> Unit {
    override fun invoke(source: ItemSource) {
        (source as VideoCallView).cancelDialogUser()
    }
}
