package app.di2

import app.dispatch8.FeaturesStatusViewModel
import app.home.HomeStateUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import services.StatusService
import app.features.status.CategoryProvider
import app.features.status.LwpSubCategoryFactory

/**
 * The three single bindings share one instance per Koin container; HomeStateUseCase is rebuilt on
 * every request, and the view model follows its owner's lifecycle.
 */
object CoreServicesModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.single<LwpSubCategoryFactory>(definition = LocationTrackerDefinition)
        definition.single<CategoryProvider>(definition = ControllerDefinition)
        definition.single<StatusService>(definition = StatusServiceDefinition)
        definition.factory<HomeStateUseCase>(definition = HomeStateUseCaseDefinition)
        definition.viewModel<FeaturesStatusViewModel>(definition = FeaturesStatusViewModelDefinition)
    }
}
