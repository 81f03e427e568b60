package app.di2

import cw.ParametersHolder
import fw.Scope2
import shortcut2.ShortcutRepository

object CommunicationPresetShortcutSingleton : (Scope2, ParametersHolder) -> ShortcutRepository {
  /**
   * Named arguments tie each scope lookup to its own parameter, so their order does not matter.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = ShortcutRepository(
    shortcuts = scope.get(),
    repositoryMapper = scope.get(),
    mapper = scope.get()
  )
}
