/*
 * Registers BroadcastCallViewModel with Koin's ViewModel DSL, giving one instance per
 * ViewModelStoreOwner from BroadcastCallViewModelDefinition.
 */
package app.di2

import app.broadcast2.BroadcastCallViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object ModuleBlockH : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.viewModel<BroadcastCallViewModel>(definition = BroadcastCallViewModelDefinition())
    }
}
