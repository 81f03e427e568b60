/*
 * Koin definition returning a new DynamicCallControllerImpl as the DynamicCallController type on
 * each call, so single-instance use depends on registration.
 */
package app.di2

import app.call3.DynamicCallController
import app.call3.DynamicCallControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DynamicCallControllerSingleton: (Scope, ParametersHolder) -> DynamicCallController {
  override fun invoke(scope: Scope, params: ParametersHolder): DynamicCallController {
    return DynamicCallControllerImpl()
  }
}
