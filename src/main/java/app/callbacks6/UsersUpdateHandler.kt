/*
 * Reconciles pendingTasks with a new user list, then shows the result in the conference view, the
 * count button and the user list, and reapplies the camera and mic flags through the presenter; a
 * null list is ignored.
 */
package app.callbacks6

import app.config.UserProfile2
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView

class UsersUpdateHandler(private val activity: TTPtvMActivity) : Function1<List<UserProfile2>?, Unit> {
    override fun invoke(users: List<UserProfile2>?) {
        val users2 = users ?: return

        synchronized(activity) {
            activity.pendingTasks.removeAll { task -> users2.none { user -> user.userId == task.user.userId } }

            val users3 = users2.filter { u ->
                !u.guest && activity.pendingTasks.none { task -> task.user.userId == u.userId }
            }

            // For example, with tasks for ids 1 and 2 and non-guest users 2 and 3, task 1 is
            // removed and a model for user 3 is added.
            users3.map { user -> ConferenceVideoCallView.ConferenceUserModel(user = user).also {
                activity.pendingTasks.add(it)
            }}
        }

        activity.binding.conferenceCallView.setState(
            ConferenceVideoCallView.ConferenceState(
                userList = activity.pendingTasks
            )
        )
        // setUsersCount gets the full list size, guests included, while pendingTasks excludes
        // guests.
        activity.binding.userListButton.setUsersCount(users2.size)

        activity.userListView.updateUserList(users2.map { user -> Pair(user, user.online) })

        activity.stateHolder.post { view ->
            view.callSource.setCameraEnabled(activity.cameraEnabled)
            view.callSource.setMicEnabled(!activity.muted)
        }
    }
}
