package app.di2

import app.connect.AppComponentHolder
import app.menu.TrafficRecorder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrafficRecorderLookup : (Scope, ParametersHolder) -> TrafficRecorder? {
  /**
   * The running service's traffic recorder (its networkStatus) is returned as it is; null while no
   * service is held. Scope and params are ignored.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): TrafficRecorder? =
    AppComponentHolder.mainService
}
