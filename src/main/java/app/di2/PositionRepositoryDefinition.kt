/*
 * Builds PositionRepository, exposed as PositionSource, from the app.emergency4
 * EmergencyController, UserManager, PositionSubscription and the scheduler.
 */
package app.di2

import data.positions.PositionSource

import app.emergency4.EmergencyController
import app.rx.SchedulerProvider
import app.users2.UserManager
import org.koin.core.parameter.ParametersHolder
import data.positions.PositionRepository
import org.koin.core.scope.Scope
import positions.PositionSubscription

/**
 * PositionSubscription must also be bound; PositionSubscriptionDefinition in this package builds
 * one.
 */
val PositionRepositoryDefinition: Function2<Scope, ParametersHolder, PositionSource> = { it, _ ->
  PositionRepository(
    it.get(EmergencyController::class),
    it.get(UserManager::class),
    it.get(PositionSubscription::class),
    it.get(SchedulerProvider::class)
  )
}
