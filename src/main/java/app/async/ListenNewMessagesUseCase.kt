package app.async

import app.call3.CallUserController
import app.callbacks4.DispatchingConsumer
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.TextMessage

/**
 * Emits each new message sent to the current user by someone else, logging every one.
 */
class ListenNewMessagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
    private val userDataRepository: CallUserController,
) : SingleUseCase<SingleUseCase.NoParams, TextMessage>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<TextMessage> {
        return messageRepository.recent
            .filter { message -> message.senderId != userDataRepository.getCurrentUser().userId }
            .doOnNext(DispatchingConsumer(this, 20))
    }
}
