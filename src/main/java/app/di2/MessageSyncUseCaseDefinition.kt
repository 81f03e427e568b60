/*
 * Creates a MessageSyncUseCase whose three constructor arguments are each resolved from the scope
 * by type; params are ignored.
 */
package app.di2

import app.async.MessageSyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MessageSyncUseCaseDefinition : Function2<Scope, ParametersHolder, MessageSyncUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder): MessageSyncUseCase {
        return MessageSyncUseCase(scope.get(), scope.get(), scope.get())
    }
}
