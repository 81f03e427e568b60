package app.di2

import app.shortcut3.ShortcutMapper
import cw.ParametersHolder
import fw.Scope2

object ShortcutMapperFactory: (Scope2, ParametersHolder) -> ShortcutMapper {
  /**
   * Returns a fresh ShortcutMapper on every call, with no dependencies from the scope.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = ShortcutMapper()
}
