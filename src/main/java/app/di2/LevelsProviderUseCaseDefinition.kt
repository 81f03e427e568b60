/*
 * Builds a LevelsProviderUseCase for the DI container, resolving its repository and scheduler
 * provider from the scope.
 */
package app.di2

import app.beacon.usecase.LevelsProviderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object LevelsProviderUseCaseDefinition : Function2<Scope, ParametersHolder, LevelsProviderUseCase> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): LevelsProviderUseCase {
    // Named arguments tie each scope.get() to its parameter's type, independent of order.
    return LevelsProviderUseCase(
      repository = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
