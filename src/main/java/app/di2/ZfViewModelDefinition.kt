/*
 * Koin definition for UserListViewModel2 that takes two positional caller parameters and four
 * unqualified scope dependencies.
 */
package app.di2

import app.presettitle.GetCommunicationPresetTitleUseCase
import app.belvaren.UserListViewModel2
import communication.preset.PresetType
import communication.preset.TileController
import app.users2.UserManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usersettings.UserSettingsReader

class ZfViewModelDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Callers must pass the PresetType first and an Int second. For example,
        // parametersOf(type, 3) gives the view model that type and 3, while the UserManager,
        // TileController, title use case and UserSettingsReader come from the scope.
        return UserListViewModel2(params.elementAt<PresetType>(0, PresetType::class), params.elementAt<Int>(1, Int::class), scope.get(UserManager::class, null, null), scope.get(TileController::class, null, null), scope.get(GetCommunicationPresetTitleUseCase::class, null, null), scope.get(UserSettingsReader::class, null, null))
    }

    companion object {
        @JvmField
        val instance: ZfViewModelDefinition = ZfViewModelDefinition()
    }
}
