/*
 * Koin definition that builds BeaconPlacementUseCases from dependencies in the scope and ignores
 * the parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.beacon.usecase.BeaconPlacementUseCases

object BeaconPlacementUseCasesDefinition : Function2<Scope, ParametersHolder, BeaconPlacementUseCases> {
    override fun invoke(scope: Scope, params: ParametersHolder): BeaconPlacementUseCases {
        // The eight arguments are resolved by their inferred constructor types. If any type has no
        // definition, Koin throws while this runs.
        return BeaconPlacementUseCases(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
