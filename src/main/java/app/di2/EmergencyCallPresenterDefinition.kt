/*
 * Koin definition that builds an EmergencyCallPresenter from scope dependencies.
 */
package app.di2

import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.calls2.EmergencyCallPresenter

class EmergencyCallPresenterDefinition :
    Function2<Scope, ParametersHolder, EmergencyCallPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyCallPresenter {
        // The first two arguments come from definitions qualified by name, and the last three are
        // resolved by type only.
        return EmergencyCallPresenter(
            scope.get(named("PtvMCallInteractor")),
            scope.get(named("PtvMCallDataRepository")),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
