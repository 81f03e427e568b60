package app.di2

import app.emergency4.EmergencyController
import app.emergency4.EmergencyManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmergencyControllerDefinition : (Scope, ParametersHolder) -> EmergencyController {
  /**
   * A new EmergencyManager, as the app's other users build one; it runs its requests against the
   * component of the current session, so nothing is shared between instances. params are ignored.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): EmergencyController =
      EmergencyManager()
}
