package userlist2

import app.contacts.ContactBookActionProvider
import app.errors.ErrorConsumers
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Follows the contact book while the user list is shown: a user added to or removed from the book
 * is passed to the list as an updated user, so its row is redrawn.
 */
class BookFeatureHandler(private val viewModel: UserListViewModel) : (ContactBookActionProvider) -> Unit {
    override fun invoke(feature: ContactBookActionProvider) {
        viewModel.disposables.add(feature.contactsChanged.subscribe({ userId ->
            // The book emits the user's id; a user the manager no longer knows is skipped.
            viewModel.getUserManager().getUserById(userId as Int)?.let {
                viewModel.currentUserListener.onUserUpdate(it)
            }
        }, ErrorConsumers))
    }
}
