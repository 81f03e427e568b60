/*
 * Builds Koin module contents through two objects. CoreServicesModule adds three view model
 * definitions through ModuleDefinitions. CoreServicesModule2 uses Koin's DSL instead to declare
 * category, presentation, home state and feature status bindings. Neither reads back anything it
 * registers, so the order of calls only sets the order of registration.
 */
package app.di2

import org.koin.core.definition.Kind
import app.koin.ModuleDefinitions
import org.koin.core.module.Module
import debug.userconfig.DebugUserConfigViewModel
import debugconfig.DebugServerConfigViewModel
import app.debug.fileserver.FileServerViewModel
import org.koin.core.definition.BeanDefinition
import app.dispatch8.FeaturesStatusViewModel
import app.home.HomeStateUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import presentation.PresentationMapper
import app.features.status.CategoryProvider
import app.features.status.LwpSubCategoryFactory

/**
 * Registers three view models. Each goes through registerViewModel, which adds it to the module as
 * a factory, the form Koin gives view models.
 */
object CoreServicesModule : (Module) -> Unit {
    /**
     * The helper below captures this module, so all three registrations land in the module passed
     * to this call.
     */
    override fun invoke(module: Module) {
        fun registerViewModel(registration: BeanDefinition<*>) {
            ModuleDefinitions.addDefinition(module, registration)
        }

        registerViewModel(
            BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                DebugUserConfigViewModel::class,
                null,
                DebugUserConfigViewModelDefinition(),
                Kind.Factory
            )
        )

        registerViewModel(
            BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                DebugServerConfigViewModel::class,
                null,
                DebugServerConfigViewModelDefinition(),
                Kind.Factory
            )
        )

        registerViewModel(
            BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                FileServerViewModel::class,
                null,
                FileServerViewModelDefinition(),
                Kind.Factory
            )
        )
    }
}

/**
 * Here single keeps one instance per Koin container, factory builds a new HomeStateUseCase on
 * every lookup, and viewModel hands FeaturesStatusViewModel to Koin's view model support. No call
 * passes a qualifier, so each type is found by a plain type lookup.
 */
object CoreServicesModule2 : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.single<LwpSubCategoryFactory>(definition = LwpSubCategoryFactoryDefinition)
        definition.single<CategoryProvider>(definition = CategoryProviderDefinition)
        definition.single<PresentationMapper>(definition = PresentationMapperSingleton)
        definition.factory<HomeStateUseCase>(definition = HomeStateUseCaseFactory)
        definition.viewModel<FeaturesStatusViewModel>(definition = FeaturesStatusViewModelFactory)
    }
}
