/*
 * Builds a DeleteMessageUseCase for the DI container, resolving its scheduler provider and message
 * repository from the scope by their declared types.
 */
package app.di2

import app.async.DeleteMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object DeleteMessageUseCaseDefinition : Function2<Scope, ParametersHolder, DeleteMessageUseCase> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): DeleteMessageUseCase {
    // Each scope.get() throws if no binding exists for the inferred type.
    return DeleteMessageUseCase(
      schedulerProvider = scope.get(),
      messageRepository = scope.get()
    )
  }
}
