/*
 * Koin definition returning a new ShortcutMapper on each call, with no dependencies from the
 * scope.
 */
package app.di2

import app.shortcut3.ShortcutMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShortcutMapperFactory: (Scope, ParametersHolder) -> ShortcutMapper {
  override fun invoke(scope: Scope, params: ParametersHolder) = ShortcutMapper()
}
