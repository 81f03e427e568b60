/*
 * Builds an ObserveChatMessagesUseCase from three scope-resolved dependencies: the scheduler
 * provider, the call user controller and the message repository.
 */
package app.di2

import app.async.ObserveChatMessagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object ObserveChatMessagesUseCaseDefinition : Function2<Scope, ParametersHolder, ObserveChatMessagesUseCase> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ObserveChatMessagesUseCase {
    // Every dependency is looked up by type, and lookup throws if any of them is unbound.
    return ObserveChatMessagesUseCase(
      schedulerProvider = scope.get(),
      callUserController = scope.get(),
      messageRepository = scope.get()
    )
  }
}
