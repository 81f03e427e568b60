/*
 * Koin definition for CallViewModel: invoke resolves the unqualified SchedulerProvider and
 * ChannelApi from the requesting scope, in that order, and passes them to a new view model;
 * parameters are ignored.
 */
package app.di2

import callscreen.CallViewModel

import app.fenbetec.ChannelApi
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallViewModelDefinition : Lambda<CallViewModel>(2), Function2<Scope, ParametersHolder, CallViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallViewModel {
        return CallViewModel(scope.get(SchedulerProvider::class, null, null), scope.get(ChannelApi::class, null, null))
    }

    companion object {
        @JvmField
        val instance: CallViewModelDefinition = CallViewModelDefinition()
    }
}
