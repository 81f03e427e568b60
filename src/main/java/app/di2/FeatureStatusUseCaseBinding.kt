package app.di2

import app.rx.SchedulerProvider
import parameters.ParametersHolder
import emergency.FeatureStatusUseCase
import scopes.Scope2
import kotlin.jvm.functions.Function2

class FeatureStatusUseCaseBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // SchedulerProvider is resolved from the scope with a null qualifier and no parameters.
        return FeatureStatusUseCase(p1.get<SchedulerProvider>(SchedulerProvider::class, null, null))
    }
}
