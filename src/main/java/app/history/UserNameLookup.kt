/*
 * Maps a user id to its name through the presenter, or returns empty if the user is unknown.
 */
package app.history

class UserNameLookup(private val viewModel: HistoryPlayerPresenter) : (Int) -> String {
    override fun invoke(userId: Int): String {
        return viewModel.userManager.getUserById(userId)?.name ?: ""
    }
}
