package app.di2

import app.async.UserConfigUseCase
import cw.ParametersHolder
import fw.Scope2

object UserConfigFactory: (Scope2, ParametersHolder) -> UserConfigUseCase {
  override fun invoke(scope: Scope2, params: ParametersHolder): UserConfigUseCase {
    // Both dependencies are looked up from the scope on every call; params are unused.
    return UserConfigUseCase(
      schedulerProvider = scope.get(),
      callController = scope.get()
    )
  }
}
