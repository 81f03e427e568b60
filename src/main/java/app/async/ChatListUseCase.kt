package app.async

import app.rx.SchedulerProvider
import app.store.ItemCollection
import app.usecase.SingleUseCase
import it.l_2

class ChatListUseCase(
    schedulerProvider: SchedulerProvider,
    private val chatRepository: ItemCollection,
) : SingleUseCase<SingleUseCase.NoParams, Any>(schedulerProvider) {

    /**
     * Takes no parameters and passes the repository's item stream through unchanged.
     */
    override fun buildObservable(params: SingleUseCase.NoParams): l_2<Any> {
        return chatRepository.observeItems()
    }
}
