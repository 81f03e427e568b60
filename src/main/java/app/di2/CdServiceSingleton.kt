package app.di2

import cd.CdService
import cw.ParametersHolder
import fw.Scope2
import x.Disposables

object CdServiceSingleton: (Scope2, ParametersHolder) -> CdService {
  /**
   * CdService gets a Disposables built from the requesting scope; params are unused.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) =
    CdService(Disposables.of(scope))
}
