/*
 * Builds RequestMessagesUseCase from four scope lookups. Its ItemCollection lookup uses the same
 * binding that ChatListUseCaseDefinition resolves.
 */
package app.di2

import app.async.RequestMessagesUseCase
import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.ItemCollection
import app.store.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RequestMessagesUseCaseDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  RequestMessagesUseCase(
    it.get(SchedulerProvider::class),
    it.get(ItemCollection::class),
    it.get(CallUserController::class),
    it.get(MessageRepository::class)
  )
}
