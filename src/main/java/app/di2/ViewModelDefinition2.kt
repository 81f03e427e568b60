/*
 * Builds ChatListViewModel from three message use cases, the user option use case and the sound
 * controller.
 */
package app.di2

import app.async.ChatListUseCase
import app.async.ObserveAllMessagesUseCase
import app.async.RequestMessagesUseCase
import app.async.UserOptionUseCase
import chatlist.ChatListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.speech2.SoundController

/**
 * RequestMessagesUseCase and ChatListUseCase can come from definitions in this package.
 * ObserveAllMessagesUseCase and UserOptionUseCase must also be bound, or resolution fails.
 */
val ViewModelDefinition2: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
  ChatListViewModel(
    scope.get(RequestMessagesUseCase::class),
    scope.get(ObserveAllMessagesUseCase::class),
    scope.get(ChatListUseCase::class),
    scope.get(UserOptionUseCase::class),
    scope.get(SoundController::class)
  )
}
