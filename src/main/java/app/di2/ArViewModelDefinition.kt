package app.di2

import app.fenbetec.ChannelApi
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import rx.dispatch.ChannelUsersViewModel

class ArViewModelDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Same SchedulerProvider and ChannelApi inputs as ArDViewModelDefinition, but this one
        // builds a ChannelUsersViewModel.
        return ChannelUsersViewModel(scope.get(SchedulerProvider::class, null, null), scope.get(ChannelApi::class, null, null))
    }

    companion object {
        @JvmField
        val instance: ArViewModelDefinition = ArViewModelDefinition()
    }
}
