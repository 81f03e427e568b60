/*
 * Builds a FilterViewModel from two caller-supplied parameters and eight scope lookups.
 */
package app.di2

import app.async.UserConfigUseCase
import app.channel.ChannelManager
import app.filter.FilterViewModel
import app.presettitle.GetCommunicationPresetTitleUseCase
import app.rx.SchedulerProvider
import app.users2.UserManager
import beacon.presenter.AccountSettings
import communication.preset.PresetType
import communication.preset.TileController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usersettings.UserSettingsReader

/**
 * The ParametersHolder is destructured in order, so callers must pass the PresetType first and the
 * Int position second, as in parametersOf(type, 0). If the two are swapped or one is omitted,
 * resolving the view model fails.
 */
val FilterViewModelDefinition: Function2<Scope, ParametersHolder, Any> = { scope, (type: PresetType, positionToCreate: Int) ->
  FilterViewModel(
    type,
    positionToCreate,
    scope.get(ChannelManager::class),
    scope.get(UserManager::class),
    scope.get(AccountSettings::class),
    scope.get(TileController::class),
    scope.get(UserConfigUseCase::class),
    scope.get(GetCommunicationPresetTitleUseCase::class),
    scope.get(UserSettingsReader::class),
    scope.get(SchedulerProvider::class)
  )
}
