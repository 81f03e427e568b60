/*
 * Koin definition that returns a new CallSignalActions with no dependencies; it ignores both the
 * scope and the parameters.
 */
package app.di2

import britebex.CallSignalActions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallSignalActionsDefinition : Function2<Scope, ParametersHolder, CallSignalActions> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallSignalActions {
        return CallSignalActions()
    }

}
