package app.di2

import app.async.ObserveChatMessagesUseCase
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryHfMpGfDefinition : Function2<Scope2, ParametersHolder, ObserveChatMessagesUseCase> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): ObserveChatMessagesUseCase {
    // Resolves scheduler, call user controller and message repository from the scope; creation
    // parameters are ignored.
    return ObserveChatMessagesUseCase(
      schedulerProvider = scope.get(),
      callUserController = scope.get(),
      messageRepository = scope.get()
    )
  }
}
