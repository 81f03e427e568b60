package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.async.MessageFlowUseCase

object StateFactoryDefinition : Function2<Scope, DefinitionParameters, MessageFlowUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MessageFlowUseCase {
        // Both dependencies are resolved by the types at their constructor positions.
        return MessageFlowUseCase(
            scope.get(),
            scope.get()
        )
    }
}
