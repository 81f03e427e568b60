/*
 * Applies one user's ptt on/off update to the matching pendingTasks entry and to the matching
 * conference view list entry; a null pair makes it do nothing.
 */
package app.callbacks6

import app.config.UserProfile2
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class UserStateUpdateHandler(private val activity: TTPtvMActivity) : Function1<Pair<UserProfile2, Boolean>?, Unit> {
    override fun invoke(data: Pair<UserProfile2, Boolean>?) {
        val (user, isActive) = data ?: return

        // Only the first pending task with a matching userId is updated; if none matches, the
        // conference view is still checked.
        val task = activity.pendingTasks.firstOrNull { it.user.userId == user.userId }
        if (task != null) {
            task.isPttOn = isActive
        }

        val conferenceView = activity.binding.conferenceCallView
        conferenceView.findUserIndex(user.userId)?.also {
            // The conference list entry is updated separately; guests are updated but not passed
            // to fastAdapter.notifyItemChanged.
            conferenceView.state.userList[it].isPttOn = isActive
            if (!conferenceView.state.userList[it].user.guest) {
                conferenceView.fastAdapter.notifyItemChanged(it)
            }
        }
    }
}
