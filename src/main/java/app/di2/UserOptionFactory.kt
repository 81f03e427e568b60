package app.di2

import app.async.UserOptionUseCase
import cw.ParametersHolder
import fw.Scope2

object UserOptionFactory: (Scope2, ParametersHolder) -> UserOptionUseCase {
  override fun invoke(scope: Scope2, params: ParametersHolder): UserOptionUseCase {
    // Both dependencies are looked up from the scope on every call; params are unused.
    return UserOptionUseCase(
      schedulerProvider = scope.get(),
      callController = scope.get()
    )
  }
}
