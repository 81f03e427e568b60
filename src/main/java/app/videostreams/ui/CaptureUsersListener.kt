package app.videostreams.ui

import app.config.UserProfile2
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment

/**
 * Hands each new list of invited users to the capture screen's user list popup.
 */
class CaptureUsersListener(private val fragment: VideoStreamsCaptureFragment) : (List<Pair<UserProfile2, Boolean>>) -> Unit {

    override fun invoke(users: List<Pair<UserProfile2, Boolean>>) {
        fragment.userListView.updateUserList(users)
    }
}
