/*
 * Koin definition that returns a new ProgressSourceBuilder with no dependencies; AppModules
 * registers it as a factory.
 */
package app.di2

import download.ProgressSourceBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProgressSourceFactoryDefinition : Function2<Scope, ParametersHolder, ProgressSourceBuilder> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProgressSourceBuilder {
        return ProgressSourceBuilder()
    }

}
