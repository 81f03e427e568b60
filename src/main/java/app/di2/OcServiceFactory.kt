package app.di2

import cw.ParametersHolder
import fw.Scope2
import oc.OcService

object OcServiceFactory: (Scope2, ParametersHolder) -> OcService {
  /**
   * Creates a new OcService on each call and takes nothing from the scope.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder): OcService {
    return OcService()
  }
}
