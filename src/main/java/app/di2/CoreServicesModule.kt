package app.di2

import di.Module
import app.config.ConfigHelper
import debug.userconfig.DebugUserConfigViewModel
import debugconfig.DebugServerConfigViewModel
import app.debug.fileserver.FileServerViewModel
import download.EventBus
import app.options.Registration
import app.dispatch8.FeaturesStatusViewModel
import app.home.HomeStateUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module as KoinModule
import services.StatusService
import app.features.status.CategoryProvider
import app.features.status.LwpSubCategoryFactory

/**
 * Registers three view models. Each goes through registerViewModel, so each one is both added to
 * module.definitions and registered with EventBus.
 */
object CoreServicesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Adds the definition first, then hands the same Registration object to EventBus.register.
        // Every entry in this module takes both steps.
        fun registerViewModel(registration: Registration<*>) {
            ConfigHelper.addDefinition(module.definitions, registration)
            EventBus.register(registration)
        }

        registerViewModel(
            Registration(
                module.rootQualifier,
                DebugUserConfigViewModel::class,
                null,
                FavoritesViewModelDefinition,
                kind = 2,
                options = module.options(isCreatedAtStart = false)
            )
        )

        registerViewModel(
            Registration(
                module.rootQualifier,
                DebugServerConfigViewModel::class,
                null,
                ServerListViewModelDefinition,
                kind = 2,
                options = module.options(isCreatedAtStart = false)
            )
        )

        registerViewModel(
            Registration(
                module.rootQualifier,
                FileServerViewModel::class,
                null,
                DialogDefinition,
                kind = 2,
                options = module.options(isCreatedAtStart = false)
            )
        )
    }
}

/**
 * The three single bindings share one instance per Koin container; HomeStateUseCase is rebuilt on
 * every request, and the view model follows its owner's lifecycle.
 */
object CoreServicesModule2 : Function1<KoinModule, Unit> {
    override fun invoke(definition: KoinModule) {
        definition.single<LwpSubCategoryFactory>(definition = LocationTrackerDefinition)
        definition.single<CategoryProvider>(definition = ControllerDefinition)
        definition.single<StatusService>(definition = StatusServiceDefinition)
        definition.factory<HomeStateUseCase>(definition = HomeStateUseCaseDefinition)
        definition.viewModel<FeaturesStatusViewModel>(definition = FeaturesStatusViewModelDefinition)
    }
}
