/*
 * Sets a user's camera flag, given as a profile and Boolean pair, on the first pending task whose
 * user id matches and on that user's row in the conference list, then redraws that row; a null
 * pair does nothing.
 */
package app.callbacks6

import app.config.UserProfile2
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView

class ConferenceUserUpdater(private val activity: TTPtvMActivity) : (Pair<UserProfile2, Boolean>?) -> Unit {
    override fun invoke(pair: Pair<UserProfile2, Boolean>?) {
        if (pair == null) return
        val user = pair.first
        val isCamera = pair.second
        val model = activity.pendingTasks.firstOrNull { it.user.userId == user.userId }
        model?.let { it.isCamera = isCamera }
        val view = activity.binding.conferenceCallView
        // A null index means the user has no row in the view's list, so only the pending task is
        // changed.
        val index = view.findUserIndex(user.userId)
        index?.let { idx ->
            view.state.userList[idx].isCamera = isCamera
            view.fastAdapter.notifyItemChanged(idx)
        }
    }
}
