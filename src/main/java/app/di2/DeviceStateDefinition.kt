package app.di2

import app.emergency4.EmergencyController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import positions.PositionSubscriptionImpl

/**
 * PositionSubscriptionImpl needs only the app.emergency4 EmergencyController.
 */
val DeviceStateDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  PositionSubscriptionImpl(
    it.get(EmergencyController::class)
  )
}
