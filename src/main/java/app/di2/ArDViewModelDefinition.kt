package app.di2

import app.fenbetec.ChannelApi
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import rx.dispatch.ChannelStatusViewModel

class ArDViewModelDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Same inputs as ArViewModelDefinition, SchedulerProvider then ChannelApi, but this one
        // produces a ChannelStatusViewModel.
        return ChannelStatusViewModel(scope.get(SchedulerProvider::class, null, null), scope.get(ChannelApi::class, null, null))
    }

    companion object {
        @JvmField
        val instance: ArDViewModelDefinition = ArDViewModelDefinition()
    }
}
