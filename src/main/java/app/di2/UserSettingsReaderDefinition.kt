/*
 * Builds UserSettingsReader from UserManager and AccountSettings. DatabaseShortcutStoreDefinition
 * and FilterViewModelDefinition both resolve the result.
 */
package app.di2

import app.users2.UserManager
import beacon.presenter.AccountSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usersettings.UserSettingsReader

val UserSettingsReaderDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  UserSettingsReader(
    it.get(UserManager::class),
    it.get(AccountSettings::class)
  )
}
