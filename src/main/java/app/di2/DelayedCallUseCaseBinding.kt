/*
 * Supplies a DelayedCallUseCase whose only dependency, the SchedulerProvider, comes from the Koin
 * scope; injection parameters are not read.
 */
package app.di2

import app.calls.DelayedCallUseCase
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DelayedCallUseCaseBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return DelayedCallUseCase(p1.get<SchedulerProvider>(SchedulerProvider::class, null, null))
    }
}
