/*
 * Adds a Koin ViewModel binding for ShortcutsViewModel, built by
 * StateObservableViewModelDefinition once per ViewModelStoreOwner.
 */
package app.di2

import app.callbacks2.ShortcutsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object ModuleBlockF : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.viewModel<ShortcutsViewModel>(definition = StateObservableViewModelDefinition())
    }
}
