/*
 * Wraps a single dependency, resolved from the scope by type, into a FeatureChangeUseCase; any
 * passed parameters are ignored.
 */
package app.di2

import emergency.FeatureChangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeatureChangeUseCaseDefinition : Function2<Scope, ParametersHolder, FeatureChangeUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder): FeatureChangeUseCase {
        return FeatureChangeUseCase(scope.get())
    }
}
