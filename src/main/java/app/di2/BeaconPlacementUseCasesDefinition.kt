package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.beacon.usecase.BeaconPlacementUseCases

object BeaconPlacementUseCasesDefinition : Function2<Scope, DefinitionParameters, BeaconPlacementUseCases> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BeaconPlacementUseCases {
        // Eight positional dependencies are resolved by type, so a new constructor parameter needs
        // another scope.get() here.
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
