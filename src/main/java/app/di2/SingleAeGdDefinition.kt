package app.di2

import app.beacon.usecase.LevelsProviderUseCase
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object SingleAeGdDefinition : Function2<Scope2, ParametersHolder, LevelsProviderUseCase> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): LevelsProviderUseCase {
    // The repository and scheduler are resolved by the type of the constructor parameter each
    // fills.
    return LevelsProviderUseCase(
      levelRepository = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
