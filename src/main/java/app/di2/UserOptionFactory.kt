/*
 * Koin definition that builds a UserOptionUseCase from the scheduler provider and the user data
 * repository, both resolved from the scope by type.
 */
package app.di2

import app.async.UserOptionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserOptionFactory: (Scope, ParametersHolder) -> UserOptionUseCase {
  override fun invoke(scope: Scope, params: ParametersHolder): UserOptionUseCase {
    return UserOptionUseCase(
      schedulerProvider = scope.get(),
      userDataRepository = scope.get()
    )
  }
}
