package app.di2

import app.dispatch8.FeaturesStatusViewModel
import cw.ParametersHolder
import fw.Scope2

object FeaturesStatusViewModelFactory: (Scope2, ParametersHolder) -> FeaturesStatusViewModel {
  override fun invoke(scope: Scope2, params: ParametersHolder): FeaturesStatusViewModel {
    // Each dependency comes from the scope, and named arguments keep it tied to the right
    // parameter; params are unused.
    return FeaturesStatusViewModel(
      categoryProvider = scope.get(),
      isConnectedUseCase = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
