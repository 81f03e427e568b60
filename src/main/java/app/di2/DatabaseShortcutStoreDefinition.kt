/*
 * Builds DatabaseShortcutStore from two sources. StoreManager comes from AppComponentHolder rather
 * than Koin, while UserSettingsReader is a scope lookup that UserSettingsReaderDefinition can
 * satisfy.
 */
package app.di2

import app.connect.AppComponentHolder
import app.shortcut2.DatabaseShortcutStore
import store.StoreManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usersettings.UserSettingsReader

val DatabaseShortcutStoreDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  DatabaseShortcutStore(
    AppComponentHolder.getComponent(StoreManager::class.java),
    it.get(UserSettingsReader::class)
  )
}
