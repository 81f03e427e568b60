package app.di2

import app.async.ResendSentMessageUseCase
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryHfGfDefinition : Function2<Scope2, ParametersHolder, ResendSentMessageUseCase> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): ResendSentMessageUseCase {
    // Scheduler and message repository are resolved by inferred type; creation parameters are
    // ignored.
    return ResendSentMessageUseCase(
      schedulerProvider = scope.get(),
      messageRepository = scope.get()
    )
  }
}
