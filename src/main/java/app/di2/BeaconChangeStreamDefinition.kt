/*
 * Koin definition that creates a BeaconChangeStream with its one constructor dependency, resolved
 * by type from the scope; it does not use the parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.beacon.usecase.BeaconChangeStream

object BeaconChangeStreamDefinition : Function2<Scope, ParametersHolder, BeaconChangeStream> {
    override fun invoke(scope: Scope, params: ParametersHolder): BeaconChangeStream {
        return BeaconChangeStream(scope.get())
    }

}
