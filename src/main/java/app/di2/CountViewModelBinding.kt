package app.di2

import app.callbacks2.CountViewModel
import app.features3.FeatureManager
import parameters.ParametersHolder
import scopes.Scope2
import reactive.Observable
import kotlin.jvm.functions.Function2

class CountViewModelBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // The Observable is read from the caller's parameters at index 0, so callers must supply
        // it there.
        return CountViewModel(
                p1.get<FeatureManager>(FeatureManager::class, null, null),
                p2.get(0, Observable::class)
        )
    }
}
