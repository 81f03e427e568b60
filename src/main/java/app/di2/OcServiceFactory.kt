package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oc.OcService

object OcServiceFactory: (Scope, ParametersHolder) -> OcService {
  /**
   * Creates a new OcService on each call and takes nothing from the scope.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): OcService {
    return OcService()
  }
}
