/*
 * Builds a CountViewModel from the scoped FeatureManager and an Observable supplied by the caller.
 */
package app.di2

import app.callbacks2.CountViewModel
import app.features3.FeatureManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import io.reactivex.Observable

class CountViewModelBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // The Observable must be the first injection parameter; elementAt throws if it is missing
        // or of another type.
        return CountViewModel(
                p1.get<FeatureManager>(FeatureManager::class, null, null),
                p2.elementAt(0, Observable::class)
        )
    }
}
