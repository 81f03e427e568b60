package app.di2

import app.fenbetec.ChannelApi
import app.rx.SchedulerProvider
import cr.CallViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CrBViewModelDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // CallViewModel takes SchedulerProvider, then ChannelApi, both unqualified from the scope.
        // Parameters are not read.
        return CallViewModel(scope.get(SchedulerProvider::class, null, null), scope.get(ChannelApi::class, null, null))
    }

    companion object {
        @JvmField
        val instance: CrBViewModelDefinition = CrBViewModelDefinition()
    }
}
