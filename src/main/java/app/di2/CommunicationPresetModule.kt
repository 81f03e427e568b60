/*
 * Registers the communication preset shortcut, tile, title and presenter dependencies and three
 * view models in the Koin module it receives. The shortcut repository and store are singletons,
 * shared by every consumer, while every other entry is a factory that builds a new instance per
 * injection. Most entries are hand-built BeanDefinitions passed to
 * ModuleDefinitions.addDefinition, and the rest use Koin's single and factory DSL.
 */
package app.di2

import com.norvivex.flex.features.channel_list.channels_view.ChannelListViewModel
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import app.filter.FilterViewModel
import app.koin.ModuleDefinitions
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import communication.preset.ShortcutRepository
import communication.preset.TileController
import presenter.BasePresenter
import presets.CommunicationPresetsStore
import app.communication.presets.CommunicationPresetModelMapper
import shortcut2.ShortcutStore
import app.presettitle.GetCommunicationPresetTitleUseCase
import app.belvaren.UserListViewModel2

/**
 * As a (Module) -> Unit, the object can serve wherever Kotlin expects a Module.() -> Unit, such as
 * a Koin module body, because the two function types are interchangeable.
 */
object CommunicationPresetModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), ShortcutRepository::class, null, CommunicationPresetShortcutSingleton, Kind.Singleton))
            single<ShortcutStore>(definition = LocalShortcutStoreSingleton)
            factory<CommunicationPresetShortcutMapper>(definition = CommunicationPresetShortcutMapperFactory)
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), GetCommunicationPresetTitleUseCase::class, null, GetCommunicationPresetTitleUseCaseDefinition(), Kind.Factory))
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), CommunicationPresetModelMapper::class, null, CommunicationPresetModelMapperBinding(), Kind.Factory))
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), TileController::class, null, CommunicationPresetServiceBinding(), Kind.Factory))
            // Callers must ask for this BasePresenter with
            // named("CommunicationPresetShortcutPresenter"); a lookup of BasePresenter without
            // that qualifier won't match this definition.
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), BasePresenter::class, named("CommunicationPresetShortcutPresenter"), AgParamDefinition(), Kind.Factory))
            // The constructor argument comes from get(), which is resolved by the parameter's type
            // each time a new store is built.
            factory { CommunicationPresetsStore(get()) }
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), UserListViewModel2::class, null, ZfViewModelDefinition.instance, Kind.Factory))
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), ChannelListViewModel::class, null, ChannelListViewModelDefinition(), Kind.Factory))
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), FilterViewModel::class, null, FilterViewModelDefinition, Kind.Factory))
        }
    }
}
