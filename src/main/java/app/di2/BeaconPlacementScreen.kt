/*
 * Creates a RemoveFixedBeaconUseCase whose two constructor arguments are both resolved from the
 * scope by their declared types; the params are ignored.
 */
package app.di2

import app.beacon.usecase.RemoveFixedBeaconUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BeaconPlacementScreen : Function2<Scope, ParametersHolder, RemoveFixedBeaconUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder): RemoveFixedBeaconUseCase {
        return RemoveFixedBeaconUseCase(scope.get(), scope.get())
    }
}
