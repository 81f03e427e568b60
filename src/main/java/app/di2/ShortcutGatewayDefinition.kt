package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.worker.DefaultShortcutGateway

object ShortcutGatewayDefinition : Function2<Scope, DefinitionParameters, DefaultShortcutGateway> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DefaultShortcutGateway {
        // Both arguments are resolved from the scope by their constructor parameter types.
        return DefaultShortcutGateway(scope.get(), scope.get())
    }

}
