/*
 * Creates an ObserveDraftMessagesUseCase from three dependencies that the scope resolves by
 * constructor parameter type; nothing from params is read.
 */
package app.di2

import app.async.ObserveDraftMessagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObserveDraftMessagesUseCaseDefinition : Function2<Scope, ParametersHolder, ObserveDraftMessagesUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder): ObserveDraftMessagesUseCase {
        return ObserveDraftMessagesUseCase(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
