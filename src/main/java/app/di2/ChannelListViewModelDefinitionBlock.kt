/*
 * Registers ChannelListViewModel in the given Koin module, so each ViewModelStoreOwner gets its
 * own instance built by ChannelListViewModelDefinition.
 */
package app.di2

import com.norvivex.flex.features.channel_list.channels_view.ChannelListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object ModuleBlockJ : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.viewModel<ChannelListViewModel>(definition = ChannelListViewModelDefinition())
    }
}
