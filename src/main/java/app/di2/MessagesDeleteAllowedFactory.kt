/*
 * Koin definition that builds a MessagesDeleteAllowedUseCase from the user manager and the
 * scheduler provider, both resolved from the scope by type alone.
 */
package app.di2

import app.async.MessagesDeleteAllowedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessagesDeleteAllowedFactory: (Scope, ParametersHolder) -> MessagesDeleteAllowedUseCase {
  override fun invoke(scope: Scope, params: ParametersHolder): MessagesDeleteAllowedUseCase {
    return MessagesDeleteAllowedUseCase(
      userManager = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
