/*
 * Koin definition for SearchViewModel; invoke takes nothing from the caller's parameters and
 * resolves both constructor inputs, unqualified, from the requesting scope.
 */
package app.di2

import app.fenbetec.ChannelApi
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import rx.dispatch.SearchViewModel

class SearchViewModelDefinition : Lambda<SearchViewModel>(2), Function2<Scope, ParametersHolder, SearchViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchViewModel {
        // Same SchedulerProvider and ChannelApi inputs as ArDViewModelDefinition, but this one
        // builds a SearchViewModel.
        return SearchViewModel(scope.get(SchedulerProvider::class, null, null), scope.get(ChannelApi::class, null, null))
    }

    companion object {
        /**
         * The JvmField exposes this shared definition as a static field for Java callers.
         */
        @JvmField
        val instance: SearchViewModelDefinition = SearchViewModelDefinition()
    }
}
