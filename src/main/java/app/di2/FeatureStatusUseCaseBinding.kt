/*
 * Creates a FeatureStatusUseCase whose single dependency, the SchedulerProvider, is looked up in
 * the Koin scope each time this definition runs.
 */
package app.di2

import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import emergency.FeatureStatusUseCase
import org.koin.core.scope.Scope

class FeatureStatusUseCaseBinding : Function2<Scope, ParametersHolder, FeatureStatusUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeatureStatusUseCase {
        return FeatureStatusUseCase(p1.get<SchedulerProvider>(SchedulerProvider::class, null, null))
    }
}
