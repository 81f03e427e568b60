package app.di2

import app.shortcut3.Placeholder
import cw.ParametersHolder
import fw.Scope2

object PlaceholderFactory: (Scope2, ParametersHolder) -> Placeholder {
  /**
   * Returns a fresh Placeholder on every call, with no dependencies.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = Placeholder()
}
