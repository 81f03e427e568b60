/*
 * Koin definition that builds a HomeStateUseCase from four dependencies, each resolved from the
 * scope by type without qualifiers or parameters.
 */
package app.di2

import app.home.HomeStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeStateUseCaseFactory : (Scope, ParametersHolder) -> HomeStateUseCase {
  override fun invoke(scope: Scope, params: ParametersHolder) = HomeStateUseCase(
      categoryFactoryProvider = scope.get(),
      connectionManager = scope.get(),
      gatewayHelper = scope.get(),
      schedulerProvider = scope.get()
  )
}
