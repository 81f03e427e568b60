/*
 * Registers LocationPermissionViewModel for Koin ViewModel injection; its definition is passed as
 * an existing value, not constructed here.
 */
package app.di2

import app.observers.LocationPermissionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object ModuleBlockH0 : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.viewModel<LocationPermissionViewModel>(definition = LocationPermissionViewModelDefinition)
    }
}
