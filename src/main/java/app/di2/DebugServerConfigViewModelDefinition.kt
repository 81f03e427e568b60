/*
 * Creates a DebugServerConfigViewModel from two sources: SettingsStore and ConnectionManager are
 * looked up through AppComponentHolder, and the third argument is resolved from the Koin scope.
 */
package app.di2

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import settings.SettingsStore
import debugconfig.DebugServerConfigViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DebugServerConfigViewModelDefinition :
    Function2<Scope, ParametersHolder, DebugServerConfigViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): DebugServerConfigViewModel {
        // Both AppComponentHolder lookups run on every invocation, so those components must
        // already be registered when the view model is requested.
        return DebugServerConfigViewModel(
            AppComponentHolder.getComponent(SettingsStore::class.java), AppComponentHolder.getComponent(
                ConnectionManager::class.java
            ), scope.get()
        )
    }
}
