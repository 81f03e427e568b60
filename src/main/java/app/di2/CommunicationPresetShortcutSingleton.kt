/*
 * Koin definition that builds a ShortcutRepository, resolving its data store and both mappers from
 * the scope by type alone, without qualifiers.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shortcut2.ShortcutRepository

object CommunicationPresetShortcutSingleton : (Scope, ParametersHolder) -> ShortcutRepository {
  override fun invoke(scope: Scope, params: ParametersHolder) = ShortcutRepository(
    dataStore = scope.get(),
    shortcutMapper = scope.get(),
    modelMapper = scope.get()
  )
}
