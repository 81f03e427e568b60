package app.di2

import app.beacon.usecase.GetAllFixedBeaconsUseCase
import cw.ParametersHolder
import fw.Scope2

object GetAllFixedBeaconsSingleton: (Scope2, ParametersHolder) -> GetAllFixedBeaconsUseCase {
  /**
   * The repository and the scheduler both come from the scope; params are unused.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = GetAllFixedBeaconsUseCase(
    beaconRepository = scope.get(),
    schedulerProvider = scope.get()
  )
}
