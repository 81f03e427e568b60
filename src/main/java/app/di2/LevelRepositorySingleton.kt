/*
 * Builds the indoor LevelRepositoryImpl from one scope dependency plus the ServerIdProvider
 * function itself, not its current value.
 */
package app.di2

import app.indoor.LevelRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LevelRepositorySingleton: (Scope, ParametersHolder) -> LevelRepositoryImpl {
  override fun invoke(scope: Scope, params: ParametersHolder) =
    LevelRepositoryImpl(scope.get(), ServerIdProvider)
}
