package app.di2

import app.connect.AppComponentHolder
import cs.StoreManager
import cw.ParametersHolder
import fw.Scope2
import shortcut2.LocalShortcutStore

object LocalShortcutStoreSingleton: (Scope2, ParametersHolder) -> LocalShortcutStore {
  /**
   * storeManager comes from AppComponentHolder and userSettingsReader from the scope, and both are
   * fetched on every call.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = LocalShortcutStore(
    storeManager = AppComponentHolder.getComponent(StoreManager::class.java),
    userSettingsReader = scope.get()
  )
}
