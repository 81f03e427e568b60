/*
 * Refreshes the user count and the user list view, pairing each user with their online flag. It
 * makes sure every listed user has a userStates entry. It then pushes the local camera and mic
 * enable states to the presenter's interactor.
 */
package ptv.call.video

import app.config.UserProfile2
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

internal class UserListHandler(private val activity: TTPtvActivity) : (List<UserProfile2>?) -> Unit {
    override fun invoke(usersList: List<UserProfile2>?) {
        if (usersList == null) return
        activity.binding.userListButton.setUsersCount(usersList.size)
        activity.userListView.updateUserList(
            usersList.map { user ->
                val active = user.online
                Pair(
                    user,
                    active
                )
            }
        )
        usersList.forEach { user ->
            if (activity.userStates[user] == null) {
                activity.userStates[user] = activity.FocusFlags()
            }
        }
        activity.presenterHolder.withFeature {
            it.interactor.setCameraEnabled(activity.videoEnabled)
        }
        activity.presenterHolder.withFeature {
            it.interactor.setMicEnabled(!activity.muted)
        }
    }
}
