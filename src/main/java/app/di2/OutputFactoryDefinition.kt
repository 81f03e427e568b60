package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.async.SendStatusMessageUseCase

object OutputFactoryDefinition : Function2<Scope, DefinitionParameters, SendStatusMessageUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SendStatusMessageUseCase {
        // All three dependencies are resolved from the scope by their constructor positions.
        return SendStatusMessageUseCase(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
