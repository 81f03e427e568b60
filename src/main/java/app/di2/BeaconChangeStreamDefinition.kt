package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.beacon.usecase.BeaconChangeStream

object BeaconChangeStreamDefinition : Function2<Scope, DefinitionParameters, BeaconChangeStream> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BeaconChangeStream {
        // The only dependency is resolved from the scope by its parameter type.
        return BeaconChangeStream(scope.get())
    }

}
