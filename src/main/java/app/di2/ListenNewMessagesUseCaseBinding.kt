/*
 * Builds ListenNewMessagesUseCase from the scope's SchedulerProvider, MessageRepository and
 * CallUserController, in that order; ConversationUpdateUseCaseBinding uses the same set, so both
 * receive whatever instances those definitions yield.
 */
package app.di2

import app.async.ListenNewMessagesUseCase
import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ListenNewMessagesUseCaseBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return ListenNewMessagesUseCase(
                p1.get<SchedulerProvider>(SchedulerProvider::class, null, null),
                p1.get<MessageRepository>(MessageRepository::class, null, null),
                p1.get<CallUserController>(CallUserController::class, null, null)
        )
    }
}
