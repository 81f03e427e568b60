/*
 * Koin definition, visible only within its module, that builds the history tasks
 * LevelRepositoryImpl from one dependency resolved by type.
 */
package app.di2

import app.history.tasks.LevelRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoryLevelRepositorySingleton: (Scope, ParametersHolder) -> LevelRepositoryImpl {
  override fun invoke(scope: Scope, params: ParametersHolder) =
    LevelRepositoryImpl(scope.get())
}
