package app.di2

import app.async.MessagesDeleteAllowedUseCase
import cw.ParametersHolder
import fw.Scope2

object MessagesDeleteAllowedFactory: (Scope2, ParametersHolder) -> MessagesDeleteAllowedUseCase {
  /**
   * userManager is resolved through the scope here rather than read from AppComponentHolder
   * directly.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder): MessagesDeleteAllowedUseCase {
    return MessagesDeleteAllowedUseCase(
      userManager = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
