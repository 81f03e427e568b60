package app.chat

import download.EventBus

/**
 * On a long click enable multi-select mode.
 */
class ItemLongClickHandler(private val fragment: MessageListFragment) : () -> Boolean {

    override fun invoke(): Boolean {
        EventBus.logUserAction(ItemLongClickedLogger)

        // Consume the event only if the multi-select mode wasn't active
        val consumed = viewModel.multiSelectMode.value != true
        if (consumed) {
            viewModel.setMultiSelectMode(true)
        }
        return consumed
    }

    private val viewModel get() = fragment.viewModel
}
