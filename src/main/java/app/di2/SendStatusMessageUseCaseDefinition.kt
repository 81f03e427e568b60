/*
 * Koin definition that creates a SendStatusMessageUseCase with three dependencies resolved by type
 * from the scope; it ignores the parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.async.SendStatusMessageUseCase

object SendStatusMessageUseCaseDefinition : Function2<Scope, ParametersHolder, SendStatusMessageUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SendStatusMessageUseCase {
        return SendStatusMessageUseCase(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
