package app.di2

import cw.ParametersHolder
import fw.Scope2
import lh.LhService

object LhServiceSingleton: (Scope2, ParametersHolder) -> LhService {
  /**
   * Returns a new LhService on each call, so single-instance use depends on how this is
   * registered.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = LhService()
}
