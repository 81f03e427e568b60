package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.TextMessage
import unnamed.SwitchDispatcher2

/**
 * Emits every updated message of the channel, or, without a channel (-1), of the private chat
 * with the given user.
 */
class ObserveMessageUpdatesUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
    private val userDataRepository: CallUserController,
) : SingleUseCase<ObserveMessageUpdatesUseCase.MessageUpdateParams, TextMessage>(schedulerProvider) {

    class MessageUpdateParams(@JvmField val channelId: Int, @JvmField val chatId: Int)

    override fun buildUseCaseSingle(params: MessageUpdateParams): Observable<TextMessage> {
        return messageRepository.recent.filter(SwitchDispatcher2(params, 16))
    }
}
