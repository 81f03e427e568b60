/*
 * Bridges Koin to AppComponentHolder, returning the UserManager that holder supplies on each
 * request; scope and params are ignored.
 */
package app.di2

import app.connect.AppComponentHolder
import app.users2.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserManagerLookup : (Scope, ParametersHolder) -> UserManager {
  override fun invoke(scope: Scope, params: ParametersHolder) =
      AppComponentHolder.getComponent(UserManager::class.java)
}
