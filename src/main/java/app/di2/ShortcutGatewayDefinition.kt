/*
 * Internal Koin definition that builds DefaultShortcutGateway from two dependencies resolved by
 * type from the scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.worker.DefaultShortcutGateway

internal object ShortcutGatewayDefinition : Function2<Scope, ParametersHolder, DefaultShortcutGateway> {
    override fun invoke(scope: Scope, params: ParametersHolder): DefaultShortcutGateway {
        return DefaultShortcutGateway(scope.get(), scope.get())
    }

}
