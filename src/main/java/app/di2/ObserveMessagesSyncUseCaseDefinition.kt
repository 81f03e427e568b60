/*
 * Builds an ObserveMessagesSyncUseCase from three dependencies that the scope resolves by
 * constructor parameter type; passed parameters are unused.
 */
package app.di2

import app.async.ObserveMessagesSyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObserveMessagesSyncUseCaseDefinition : Function2<Scope, ParametersHolder, ObserveMessagesSyncUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder): ObserveMessagesSyncUseCase {
        return ObserveMessagesSyncUseCase(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
