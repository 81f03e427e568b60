/*
 * Builds an ObserveConversationUseCase from three scope-resolved dependencies: the scheduler
 * provider, the call user controller and the message repository, each looked up by type.
 */
package app.di2

import app.async.ObserveConversationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object ObserveConversationUseCaseDefinition : Function2<Scope, ParametersHolder, ObserveConversationUseCase> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ObserveConversationUseCase {
    return ObserveConversationUseCase(
      schedulerProvider = scope.get(),
      callUserController = scope.get(),
      messageRepository = scope.get()
    )
  }
}
