/*
 * Registers the push-to-talk bindings in a Koin module: the feature set is one shared instance,
 * four view models go through the view model DSL, and the channel API and the receiver
 * dependencies are factories built per lookup.
 */
package app.di2

import callscreen.CallViewModel
import rx.dispatch.SearchViewModel
import viewmodel.Telo300KMainViewModel
import app.features.FeaturesViewModel
import app.fenbetec.ChannelApi
import app.fenbetec.PttFeatures
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import app.device.receiver.ReceiverDependencies

object PttModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.single<PttFeatures>(definition = FenbeTecHandlerBinding())
        // These two definitions come from a shared instance property, while the other definitions
        // in this module are constructed at registration.
        definition.viewModel<Telo300KMainViewModel>(definition = ArDViewModelDefinition.instance)
        definition.viewModel<SearchViewModel>(definition = SearchViewModelDefinition.instance)
        definition.viewModel<CallViewModel>(definition = CallViewModelDefinition())
        definition.factory<ChannelApi>(definition = CallManager2Definition())

        definition.viewModel<FeaturesViewModel>(definition = FeaturesViewModelDefinition())
        definition.factory<ReceiverDependencies>(definition = ReceiverDependenciesDefinition())
    }
}
