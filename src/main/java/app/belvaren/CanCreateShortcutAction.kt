package app.belvaren

class CanCreateShortcutAction(
    private val fragment: PresetReceiverSelectFragment,
    private val receiver: UserItem
) : (Pair<Boolean, String>) -> Boolean {
    /**
     * True only when no preset of this type with this user and this title exists yet.
     */
    override fun invoke(result: Pair<Boolean, String>): Boolean {
        val (useCustomTitle, name) = result
        val viewModel = fragment.viewModel
        return !viewModel.shortcutInteractor.isShortcutSaved(viewModel.type, listOf(receiver.userId), emptyList(), useCustomTitle, name)
    }
}
