/*
 * Adds the map configuration bindings to a Koin module: the config holder, the map API and the
 * config repository are single instances per container, the API key use case and the config source
 * are built anew for each lookup, and the config provider is a view model.
 */
package app.di2

import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import app.calterix.CalterixMapApi
import app.calterix.CalterixMapConfigHolder
import app.calterix.MapConfigRepository
import app.location.MapConfigSource
import app.map8.CalterixMapConfigProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object CalterixModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.single<CalterixMapConfigHolder>(definition = CalterixMapConfigHolderProvider)
        definition.single<CalterixMapApi>(definition = TilesServiceProvider)
        definition.single<MapConfigRepository>(definition = CalterixMapConfigRepositoryProvider)
        definition.factory<GetCalterixApiKeyUseCase>(definition = CalterixApiKeyProviderDefinition)
        definition.factory<MapConfigSource>(definition = CalterixPositioningDefinition)
        // Registered through the Koin view model DSL rather than as a plain factory, so its
        // instances are tied to the owner that requests them.
        definition.viewModel<CalterixMapConfigProvider>(definition = CalterixMapConfigProviderDefinition)
    }
}
