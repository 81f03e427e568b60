package app.di2

import app.async.DeleteMessageUseCase
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryGdGfDefinition : Function2<Scope2, ParametersHolder, DeleteMessageUseCase> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): DeleteMessageUseCase {
    // Each scope.get() infers its type from the constructor parameter it fills; parameters go
    // unused.
    return DeleteMessageUseCase(
      schedulerProvider = scope.get(),
      messageRepository = scope.get()
    )
  }
}
