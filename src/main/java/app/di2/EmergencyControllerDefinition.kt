package app.di2

import app.connect.AppComponentHolder
import app.emergency4.EmergencyController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmergencyControllerDefinition : (Scope, ParametersHolder) -> EmergencyController {
  /**
   * Returns the EmergencyController held by AppComponentHolder, the one the service's features
   * subscribe through; nothing is built and params are ignored.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) =
      AppComponentHolder.getComponent(EmergencyController::class.java)
}
