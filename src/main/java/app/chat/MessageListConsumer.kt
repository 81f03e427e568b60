package app.chat

import io.reactivex.functions.Consumer

/**
 * Receives the hot button bar's horizontal padding flag (kind 2) and publishes it through the
 * view model's isLoading, which MessageListFragment observes to set the list's right margin.
 */
internal class MessageListConsumer(private val presenter: MessageListViewModel, private val kind: Int) : Consumer<Boolean> {

    override fun accept(padded: Boolean) {
        presenter.isLoading.value = padded
    }
}
