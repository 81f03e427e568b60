package app.di2

import app.indoor.LevelRepositoryImpl
import cw.ParametersHolder
import fw.Scope2

object LevelRepositorySingleton: (Scope2, ParametersHolder) -> LevelRepositoryImpl {
  /**
   * ServerIdProvider is passed as a function, so the id is read when the repository calls it, not
   * captured here.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) =
    LevelRepositoryImpl(scope.get(), ServerIdProvider)
}
