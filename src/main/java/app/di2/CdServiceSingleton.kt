package app.di2

import cd.CdService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object CdServiceSingleton: (Scope, ParametersHolder) -> CdService {
  /**
   * CdService gets the Android context of the requesting scope; params are unused.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) =
    CdService(scope.androidContext())
}
