package app.di2

import app.call3.DynamicCallController
import app.call3.DynamicCallControllerImpl
import cw.ParametersHolder
import fw.Scope2

object DynamicCallControllerSingleton: (Scope2, ParametersHolder) -> DynamicCallController {
  /**
   * Returned as the DynamicCallController interface, so callers never see
   * DynamicCallControllerImpl.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder): DynamicCallController {
    return DynamicCallControllerImpl()
  }
}
