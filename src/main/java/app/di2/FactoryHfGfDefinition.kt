package app.di2

import app.async.ResendSentMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object FactoryHfGfDefinition : Function2<Scope, ParametersHolder, ResendSentMessageUseCase> {
  override fun invoke(
    scope: Scope,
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
