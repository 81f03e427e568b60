package app.di2

import app.emergency11.EmergencyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object EmergencyModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        // Scoped to the owning ViewModelStore, so it survives configuration changes.
        definition.viewModel<EmergencyViewModel>(definition = EmergencyViewModelDefinition)
    }
}
