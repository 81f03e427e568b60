package userlist2

import app.errors.ErrorConsumers
import app.selection.GroupSelection
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import userlist.UserListFeature

/**
 * Applies the group selections handed to the user list feature (e.g. from the call group dialog):
 * the list's selection becomes the chosen users and the users of the chosen channels.
 */
class UserListFeatureHandler(private val viewModel: UserListViewModel) : (UserListFeature) -> Unit {
    override fun invoke(feature: UserListFeature) {
        viewModel.disposables.add(feature.selectionResults
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ select(it) }, ErrorConsumers))
    }

    private fun select(selection: GroupSelection) {
        val adapter = viewModel.getUsersPresenter()
        adapter.selectedUsers.clear()
        // Offline users are taken only when the selection asks for them.
        adapter.users.filter { user ->
            (user.userId in selection.userIds ||
                user.currentChannel?.channelId?.let { it in selection.channelIds } == true) &&
                (selection.selectOffline || user.online)
        }.forEach { adapter.selectedUsers.add(it) }
        adapter.notifyDataSetChanged()
        adapter.updateSelectionState()
    }
}
