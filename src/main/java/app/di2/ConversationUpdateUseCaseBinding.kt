/*
 * Builds a ConversationUpdateUseCase from three scope-resolved collaborators in the order
 * SchedulerProvider, MessageRepository, CallUserController; ListenNewMessagesUseCaseBinding passes
 * the same three dependencies in the same order.
 */
package app.di2

import app.async.ConversationUpdateUseCase
import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConversationUpdateUseCaseBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return ConversationUpdateUseCase(
                p1.get<SchedulerProvider>(SchedulerProvider::class, null, null),
                p1.get<MessageRepository>(MessageRepository::class, null, null),
                p1.get<CallUserController>(CallUserController::class, null, null)
        )
    }
}
