package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import lh.LhService

object LhServiceSingleton: (Scope, ParametersHolder) -> LhService {
  /**
   * Returns a new LhService on each call, so single-instance use depends on how this is
   * registered.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = LhService()
}
