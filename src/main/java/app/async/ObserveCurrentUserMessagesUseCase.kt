package app.async

import app.call3.CallUserController
import app.config.UserProfile2
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import java.util.function.Supplier
import message.TextMessage

/**
 * Emits every new message the current user receives; the user's own messages are left out.
 */
class ObserveCurrentUserMessagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
    private val userRepository: CallUserController,
) : SingleUseCase<SingleUseCase.NoParams, TextMessage>(schedulerProvider) {

    /** Read on every message, so a user change applies to the next one. */
    val currentUser: Supplier<UserProfile2> = Supplier { userRepository.getCurrentUser() }

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<TextMessage> {
        return messageRepository.recent.filter { message -> message.senderId != currentUser.get().userId }
    }
}
