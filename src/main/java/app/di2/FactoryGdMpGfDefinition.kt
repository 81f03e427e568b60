package app.di2

import app.async.ObserveConversationUseCase
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryGdMpGfDefinition : Function2<Scope2, ParametersHolder, ObserveConversationUseCase> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): ObserveConversationUseCase {
    // Resolves scheduler, call user controller and message repository from the scope; creation
    // parameters are ignored.
    return ObserveConversationUseCase(
      schedulerProvider = scope.get(),
      callUserController = scope.get(),
      messageRepository = scope.get()
    )
  }
}
