package app.di2

import channellist.ChannelListViewModel
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import app.filter.FilterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import communication.preset.ShortcutRepository
import communication.preset.TileController
import presenter.BasePresenter
import presets.CommunicationPresetsStore
import presetshortcut.CommunicationPresetShortcutPresenter
import presetshortcut.CommunicationPresetShortcutStore
import app.presettitle.GetCommunicationPresetTitleUseCase

object CommunicationPresetModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            single { ShortcutRepository(get(), get(), get(), get(), get(), get(), get()) }
            single { CommunicationPresetShortcutStore(get(), get()) }
            factory { CommunicationPresetShortcutMapper() }
            factory { GetCommunicationPresetTitleUseCase(get()) }
            factory { CommunicationPresetShortcutPresenter(get(), get()) }
            factory { TileController(get(), get()) }
            // This definition is registered under a name qualifier. Only
            // get(named("CommunicationPresetShortcutPresenter")) resolves it, and a plain
            // get<BasePresenter>() won't match it. The string at the injection site must be
            // identical.
            factory(named("CommunicationPresetShortcutPresenter")) { BasePresenter(get(), get()) }
            factory { CommunicationPresetsStore(get()) }
            viewModel { ChannelListViewModel(get(), get(), get()) }
            viewModel { FilterViewModel(get()) }
        }
    }
}
