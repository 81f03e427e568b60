/*
 * Builds ChatListUseCase from the scheduler provider and the ItemCollection, both resolved from
 * the scope; parameters are ignored.
 */
package app.di2

import app.async.ChatListUseCase
import app.rx.SchedulerProvider
import app.store.ItemCollection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ChatListUseCaseDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  ChatListUseCase(
    it.get(SchedulerProvider::class),
    it.get(ItemCollection::class)
  )
}
