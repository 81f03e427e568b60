/*
 * Bridges Koin to AppComponentHolder: each request returns whatever ConnectionManager that holder
 * supplies, and scope and params are ignored.
 */
package app.di2

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConnectionManagerLookup : (Scope, ParametersHolder) -> ConnectionManager {
  override fun invoke(scope: Scope, params: ParametersHolder) =
    AppComponentHolder.getComponent(ConnectionManager::class.java)
}
