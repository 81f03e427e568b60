/*
 * Binds the floor plan provider as a factory and the floor plan view model through the Koin view
 * model DSL, each through its own definition.
 */
package app.di2

import app.floorplan.FloorPlanProvider
import app.floorplan2.FloorPlanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object FloorPlanModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.factory<FloorPlanProvider>(definition = FloorPlanLoaderBinding())
        definition.viewModel<FloorPlanViewModel>(definition = FloorPlanViewModelBinding())
    }
}
