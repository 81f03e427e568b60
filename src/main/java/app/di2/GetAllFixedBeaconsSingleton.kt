/*
 * Koin definition that builds a GetAllFixedBeaconsUseCase from a repository and a scheduler
 * provider, both resolved from the scope by type.
 */
package app.di2

import app.beacon.usecase.GetAllFixedBeaconsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetAllFixedBeaconsSingleton: (Scope, ParametersHolder) -> GetAllFixedBeaconsUseCase {
  override fun invoke(scope: Scope, params: ParametersHolder) = GetAllFixedBeaconsUseCase(
    repository = scope.get(),
    schedulerProvider = scope.get()
  )
}
