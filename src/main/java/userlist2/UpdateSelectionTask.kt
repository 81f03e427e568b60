package userlist2

import app.selection.StateHolder

/**
 * Emits the current selection again, so its observers (the list highlight and the spoken name)
 * run anew. Without a selected user nothing is emitted.
 */
class UpdateSelectionTask(private val fragment: UserListFragment) : () -> Unit {
    override fun invoke() {
        val user = fragment.viewModel.getUsersPresenter().selectedUser ?: return
        fragment.viewModel.selectUserObservable.onNext(StateHolder(user))
    }
}
