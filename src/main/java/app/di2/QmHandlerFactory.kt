package app.di2

import app.shortcut2.ShortcutStatusHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShortcutStatusHandlerFactory: (Scope, ParametersHolder) -> ShortcutStatusHandler {
  override fun invoke(scope: Scope, params: ParametersHolder): ShortcutStatusHandler {
    // Returns a new ShortcutStatusHandler on each call, built without any dependencies from the scope.
    return ShortcutStatusHandler()
  }
}
