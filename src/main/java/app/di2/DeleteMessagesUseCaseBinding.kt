/*
 * Creates a DeleteMessagesUseCase from the scope's SchedulerProvider and MessageRepository, in
 * that order; unlike the conversation and listening use cases, it takes no CallUserController.
 */
package app.di2

import app.async.DeleteMessagesUseCase
import app.rx.SchedulerProvider
import app.store.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteMessagesUseCaseBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return DeleteMessagesUseCase(
                p1.get<SchedulerProvider>(SchedulerProvider::class, null, null),
                p1.get<MessageRepository>(MessageRepository::class, null, null)
        )
    }
}
