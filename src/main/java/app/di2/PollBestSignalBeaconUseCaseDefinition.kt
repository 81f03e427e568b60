/*
 * Creates a PollBestSignalBeaconUseCase with its two constructor arguments fetched from the scope
 * by declared type; params are ignored.
 */
package app.di2

import app.beacon.usecase.PollBestSignalBeaconUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PollBestSignalBeaconUseCaseDefinition : Function2<Scope, ParametersHolder, PollBestSignalBeaconUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder): PollBestSignalBeaconUseCase {
        return PollBestSignalBeaconUseCase(scope.get(), scope.get())
    }
}
