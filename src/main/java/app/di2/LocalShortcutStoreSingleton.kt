/*
 * Koin definition that builds a LocalShortcutStore whose database is the StoreManager from
 * AppComponentHolder, while the current-user UUID use case comes from the Koin scope.
 */
package app.di2

import app.connect.AppComponentHolder
import store.StoreManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shortcut2.LocalShortcutStore

object LocalShortcutStoreSingleton: (Scope, ParametersHolder) -> LocalShortcutStore {
  override fun invoke(scope: Scope, params: ParametersHolder) = LocalShortcutStore(
    database = AppComponentHolder.getComponent(StoreManager::class.java),
    getCurrentUserUuidUseCase = scope.get()
  )
}
