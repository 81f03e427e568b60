/*
 * Koin definition for ConnectionViewModel that combines the Android Application, five
 * caller-supplied flags and scope dependencies. It also builds a feature wrapper directly instead
 * of resolving it.
 */
package app.di2

import app.callbacks2.ConnectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import emergency2.EmergencyManager
import app.feature3.FeatureWrapper
import org.koin.android.ext.koin.androidApplication

object ConnectionViewModelDefinition : Function2<Scope, ParametersHolder, ConnectionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ConnectionViewModel {
        // Reads five Booleans by position. Callers must pass exactly this order, because swapping
        // two flags is still type-correct but changes behaviour.
        val (actionMain: Boolean, firstStart: Boolean, skipUpdate: Boolean, forceConnect: Boolean, undefinedScreen: Boolean) =
            params
        // The Application comes from androidApplication(). The FeatureWrapper for EmergencyManager
        // is constructed here, so each ViewModel gets its own wrapper.
        return ConnectionViewModel(
            scope.androidApplication(),
            actionMain,
            firstStart,
            skipUpdate,
            forceConnect,
            undefinedScreen,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            FeatureWrapper(EmergencyManager::class.java),
            scope.get()
        )
    }
}
