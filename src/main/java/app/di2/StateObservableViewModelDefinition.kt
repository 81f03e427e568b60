/*
 * Koin definition for ShortcutsViewModel that combines the FeatureManager from the scope with a
 * drawer-state stream supplied by the caller.
 */
package app.di2

import app.callbacks2.ShortcutsViewModel
import app.drawer.MainDrawerState
import app.features3.FeatureManager
import io.reactivex.Observable
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StateObservableViewModelDefinition : Lambda<ShortcutsViewModel>(2), Function2<Scope, ParametersHolder, ShortcutsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ShortcutsViewModel {
        // The stream must be the first parameter; it is read as an Observable and typed as
        // Observable<MainDrawerState>, and because of erasure its element type is not checked.
        val o: Observable<MainDrawerState> = params.elementAt(0, Observable::class)
        return ShortcutsViewModel(scope.get(FeatureManager::class, null, null), o)
    }

    companion object {
        @JvmField
        val instance: StateObservableViewModelDefinition = StateObservableViewModelDefinition()
    }
}
