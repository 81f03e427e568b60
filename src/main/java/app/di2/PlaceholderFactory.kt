/*
 * Koin definition returning a new Placeholder on every call, taking nothing from the scope.
 */
package app.di2

import app.shortcut3.Placeholder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlaceholderFactory: (Scope, ParametersHolder) -> Placeholder {
  override fun invoke(scope: Scope, params: ParametersHolder) = Placeholder()
}
