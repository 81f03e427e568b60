/*
 * Koin definition that builds a FeaturesStatusViewModel from three scope lookups by type: the
 * status use case, a mapper and the scheduler provider.
 */
package app.di2

import app.dispatch8.FeaturesStatusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeaturesStatusViewModelFactory: (Scope, ParametersHolder) -> FeaturesStatusViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): FeaturesStatusViewModel {
    return FeaturesStatusViewModel(
      getFeaturesStatusUseCase = scope.get(),
      mapper = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
