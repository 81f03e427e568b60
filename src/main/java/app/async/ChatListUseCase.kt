/*
 * Exposes the chat repository's item stream unchanged as a parameterless use case; the scheduler
 * provider is only passed to the SingleUseCase base.
 */
package app.async

import app.rx.SchedulerProvider
import app.store.ItemCollection
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.ChatEntry

class ChatListUseCase(
    schedulerProvider: SchedulerProvider,
    private val chatRepository: ItemCollection,
) : SingleUseCase<SingleUseCase.NoParams, ChatEntry>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<ChatEntry> {
        return chatRepository.observeItems()
    }
}
