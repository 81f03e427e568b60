package app.belvaren

class CreateShortcutAction(
    private val fragment: PresetReceiverSelectFragment,
    private val receiver: UserItem
) : (Pair<Boolean, String>) -> Unit {
    /**
     * Saves the preset for the user at the position it was asked for, then finishes the activity;
     * the save must come first.
     */
    override fun invoke(result: Pair<Boolean, String>) {
        val (useCustomTitle, name) = result
        val viewModel = fragment.viewModel
        viewModel.shortcutInteractor.saveShortcut(useCustomTitle, name, viewModel.getCurrentUserUuidUseCase.getUserSetting(),
            viewModel.presetId, viewModel.type, listOf(receiver.userId), emptyList())
        fragment.requireActivity().finish()
    }
}
