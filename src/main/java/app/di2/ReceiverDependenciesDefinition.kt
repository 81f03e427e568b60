/*
 * Creates a ReceiverDependencies from two dependencies resolved from the scope by their declared
 * types; params are ignored.
 */
package app.di2

import app.device.receiver.ReceiverDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReceiverDependenciesDefinition : Function2<Scope, ParametersHolder, ReceiverDependencies> {

    override fun invoke(scope: Scope, params: ParametersHolder): ReceiverDependencies {
        return ReceiverDependencies(scope.get(), scope.get())
    }
}
