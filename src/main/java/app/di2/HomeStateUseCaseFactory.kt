package app.di2

import app.home.HomeStateUseCase
import cw.ParametersHolder
import fw.Scope2

object HomeStateUseCaseFactory : (Scope2, ParametersHolder) -> HomeStateUseCase {
  /**
   * All four dependencies come from the scope, and named arguments keep each one bound to its own
   * parameter.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = HomeStateUseCase(
      categoryProvider = scope.get(),
      connectionManager = scope.get(),
      emergencyController = scope.get(),
      schedulerProvider = scope.get()
  )
}
