package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wb.ProgressSourceFactory

/**
 * Registered in AppModules for ProgressSourceBuilder and needs no dependencies.
 */
object ProgressSourceFactoryDefinition : Function2<Scope, ParametersHolder, ProgressSourceFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProgressSourceFactory {
        return ProgressSourceFactory()
    }

}
