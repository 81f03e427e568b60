/*
 * Koin definition that builds a UserConfigUseCase from the scheduler provider and the user data
 * repository, both resolved from the scope by type.
 */
package app.di2

import app.async.UserConfigUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserConfigFactory: (Scope, ParametersHolder) -> UserConfigUseCase {
  override fun invoke(scope: Scope, params: ParametersHolder): UserConfigUseCase {
    return UserConfigUseCase(
      schedulerProvider = scope.get(),
      userDataRepository = scope.get()
    )
  }
}
