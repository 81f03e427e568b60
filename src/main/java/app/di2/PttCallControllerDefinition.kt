/*
 * Builds a PttCallController. The first caller parameter must be a Boolean, and the second
 * argument is resolved with ServiceClassProvider's parameters, which pass CallLoggerProvider's
 * class.
 */
package app.di2

import app.callbacks6.PttCallController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PttCallControllerDefinition : Function2<Scope, ParametersHolder, PttCallController> {

    override fun invoke(scope: Scope, params: ParametersHolder): PttCallController {
        return PttCallController(
            params.component1<Boolean>(),
            scope.get(null, ServiceClassProvider()),
            scope.get(),
            scope.get()
        )
    }
}
