package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.async.MessageFlowUseCase

/**
 * Koin definition that creates MessageFlowUseCase with two dependencies resolved by their inferred
 * constructor types.
 */
object MessageFlowUseCaseDefinition : Function2<Scope, ParametersHolder, MessageFlowUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageFlowUseCase {
        return MessageFlowUseCase(
            scope.get(),
            scope.get()
        )
    }
}
