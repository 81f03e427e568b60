/*
 * Koin definition for Telo300KMainViewModel: invoke resolves two unqualified dependencies from the
 * requesting scope and passes them straight to the constructor, so each call yields a new view
 * model.
 */
package app.di2

import app.fenbetec.ChannelApi
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.Telo300KMainViewModel

class ArDViewModelDefinition : Lambda<Telo300KMainViewModel>(2), Function2<Scope, ParametersHolder, Telo300KMainViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): Telo300KMainViewModel {
        // Same inputs as SearchViewModelDefinition, SchedulerProvider then ChannelApi, but this one
        // produces a Telo300KMainViewModel.
        return Telo300KMainViewModel(scope.get(SchedulerProvider::class, null, null), scope.get(ChannelApi::class, null, null))
    }

    companion object {
        /**
         * Exposed as a static field, so Java callers reuse this one object.
         */
        @JvmField
        val instance: ArDViewModelDefinition = ArDViewModelDefinition()
    }
}
