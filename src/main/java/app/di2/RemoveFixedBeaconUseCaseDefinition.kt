package app.di2

import app.beacon.usecase.RemoveFixedBeaconUseCase
import app.history.tasks.BeaconRepository
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoveFixedBeaconUseCaseDefinition : (Scope, ParametersHolder) -> RemoveFixedBeaconUseCase {
  /**
   * The beacon repository (the app.history.tasks one the use case takes) and the scheduler come
   * from the scope; params are unused.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = RemoveFixedBeaconUseCase(
    scope.get(BeaconRepository::class, null, null),
    scope.get(SchedulerProvider::class, null, null)
  )
}
