package userlist2

import android.app.Application
import app.list.UserListAdapter
import app.selection.StateHolder
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Builds the user list's adapter when the view model's lazy is first read: a clicked user becomes
 * the selected user, rows are sorted with the user manager's comparator for the chosen order, and
 * the check-mode selection state (any selected, all selected) goes to the view model.
 */
class UserListAdapterFactory(
    private val app: Application,
    private val viewModel: UserListViewModel
) : () -> UserListAdapter {
    override fun invoke(): UserListAdapter = UserListAdapter(
        app,
        { holder -> viewModel.selectUserObservable.onNext(StateHolder(holder.user)) },
        { sortOrder -> viewModel.getUserManager().getUserComparator(sortOrder) },
        { hasSelection, allSelected -> viewModel.displayStateSubject.onNext(Pair(hasSelection, allSelected)) }
    )
}
