package app.di2

import app.channel.ChannelManager
import app.connection3.ConnectionManager
import app.call3.CallUserController
import app.async.UserConfigUseCase
import app.emergency.deferred.EmergencyEventStore
import app.emergency10.EmergencyHandler
import emergency3.EmergencyController
import app.emergency7.EmergencyCallControl
import emergency.EmergencyManager
import app.emergency9.ChannelJoiner
import app.rx.SchedulerProvider
import app.user.UserStateSource
import app.users2.UserManager
import beacon.presenter.AccountSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds EmergencyManager from thirteen positional scope lookups. The EmergencyController resolved
 * here is the emergency3 type, not the app.emergency4 one that other definitions use. Koin
 * matches on the exact class given.
 */
val EmergencyManagerDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  EmergencyManager(
    it.get(EmergencyCallControl::class),
    it.get(ConnectionManager::class),
    it.get(ChannelManager::class),
    it.get(UserManager::class),
    it.get(AccountSettings::class),
    it.get(CallUserController::class),
    it.get(EmergencyEventStore::class),
    it.get(SchedulerProvider::class),
    it.get(EmergencyController::class),
    it.get(EmergencyHandler::class),
    it.get(UserConfigUseCase::class),
    it.get(ChannelJoiner::class),
    it.get(UserStateSource::class)
  )
}
