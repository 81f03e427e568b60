/*
 * Builds a DebugUserConfigViewModel from UserManager and ConnectionManager, fetched through
 * AppComponentHolder, and a third argument resolved from the Koin scope.
 */
package app.di2

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.users2.UserManager
import debug.userconfig.DebugUserConfigViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DebugUserConfigViewModelDefinition :
    Function2<Scope, ParametersHolder, DebugUserConfigViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): DebugUserConfigViewModel {
        // The AppComponentHolder lookups run each time this definition is invoked, so both
        // components must already be registered there.
        return DebugUserConfigViewModel(
            AppComponentHolder.getComponent(UserManager::class.java),
            AppComponentHolder.getComponent(ConnectionManager::class.java),
            scope.get()
        )
    }
}
