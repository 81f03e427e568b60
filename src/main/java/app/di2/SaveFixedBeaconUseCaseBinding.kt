/*
 * Creates a SaveFixedBeaconUseCase from the BeaconRepository and SchedulerProvider in the Koin
 * scope, repository first as the constructor takes them; injection parameters are ignored.
 */
package app.di2

import app.beacon.usecase.SaveFixedBeaconUseCase
import app.history.tasks.BeaconRepository
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveFixedBeaconUseCaseBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return SaveFixedBeaconUseCase(p1.get<BeaconRepository>(BeaconRepository::class, null, null), p1.get<SchedulerProvider>(SchedulerProvider::class, null, null))
    }
}
