package app.di2

import app.history.tasks.LevelRepositoryImpl
import cw.ParametersHolder
import fw.Scope2

object HistoryLevelRepositorySingleton: (Scope2, ParametersHolder) -> LevelRepositoryImpl {
  /**
   * This is app.history.tasks.LevelRepositoryImpl, which takes a single scope dependency and no
   * server id provider.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) =
    LevelRepositoryImpl(scope.get())
}
