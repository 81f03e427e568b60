/*
 * Koin definition that returns a new StatusEventNames on every invocation, using neither the scope
 * nor the parameters.
 */
package app.di2

import app.ptt.events.StatusEventNames
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object StatusEventNamesDefinition : Function2<Scope, ParametersHolder, StatusEventNames> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): StatusEventNames {
            return StatusEventNames()
        }
    }
