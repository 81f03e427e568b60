/*
 * Builds PositionSubscriptionImpl, typed as PositionSubscription, whose only dependency is the
 * app.emergency4 EmergencyController.
 */
package app.di2

import positions.PositionSubscription

import app.emergency4.EmergencyController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import positions.PositionSubscriptionImpl

val PositionSubscriptionDefinition: Function2<Scope, ParametersHolder, PositionSubscription> = { it, _ ->
  PositionSubscriptionImpl(
    it.get(EmergencyController::class)
  )
}
