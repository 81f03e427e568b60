/*
 * Builds a ReportMessageSeenUseCase for the DI container, resolving its scheduler provider and
 * message repository from the scope.
 */
package app.di2

import app.async.ReportMessageSeenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object ReportMessageSeenUseCaseDefinition : Function2<Scope, ParametersHolder, ReportMessageSeenUseCase> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ReportMessageSeenUseCase {
    // Named arguments fix which parameter each scope.get() fills and thus the type it resolves.
    return ReportMessageSeenUseCase(
      schedulerProvider = scope.get(),
      messageRepository = scope.get()
    )
  }
}
