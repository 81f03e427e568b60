/*
 * Builds PtvCallStateMachineImpl as a CallEvents implementation from six scope-resolved
 * collaborators; PtvCallPresenterBinding looks up CallEvents under the "PtvCallStateMachine"
 * qualifier, so that lookup reaches this definition only if it is registered under that name.
 */
package app.di2

import app.call.control.CallEvents

import org.koin.core.qualifier.named

import app.call.control.CallStateMachineHolder
import app.call.control.CallStateStore
import app.call.control.CallUserNotifier
import app.call3.CallUserController
import app.call3.DynamicCallController
import app.rx.SchedulerProvider
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachineImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PtvCallStateMachineBinding : Function2<Scope, ParametersHolder, CallEvents> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CallEvents {
        // Only the CallUserNotifier is qualified, as "PtvCallSipHandler"; the other five come from
        // the unqualified definitions of their types.
        return PtvCallStateMachineImpl(
                p1.get<CallUserNotifier>(CallUserNotifier::class, named("PtvCallSipHandler"), null),
                p1.get<CallStateMachineHolder>(CallStateMachineHolder::class, null, null),
                p1.get<CallStateStore>(CallStateStore::class, null, null),
                p1.get<DynamicCallController>(DynamicCallController::class, null, null),
                p1.get<CallUserController>(CallUserController::class, null, null),
                p1.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        )
    }
}
