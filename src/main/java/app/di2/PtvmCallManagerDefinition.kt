/*
 * Koin definition, declared as a class and typed to return CallEvents. It builds a PtvmCallManager
 * from six scope dependencies and ignores its parameters.
 */
package app.di2

import app.call.control.CallEvents

import app.call.control.CallUserNotifier
import app.call.control.CallStateMachineHolder
import app.call.control.CallStateStore
import app.call3.DynamicCallController
import app.call3.CallUserController
import app.calls2.PtvmCallManager
import app.rx.SchedulerProvider
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class PtvmCallManagerDefinition : Function2<Scope, ParametersHolder, CallEvents> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): CallEvents {
            // CallUserNotifier is looked up by the qualifier named "PtvMCallSipHandler", so a
            // definition registered under exactly that name must exist. The other five
            // dependencies are unqualified.
            return PtvmCallManager(
                scope.get(CallUserNotifier::class, named("PtvMCallSipHandler"), null),
                scope.get(CallStateMachineHolder::class, null, null),
                scope.get(CallStateStore::class, null, null),
                scope.get(DynamicCallController::class, null, null),
                scope.get(CallUserController::class, null, null),
                scope.get(SchedulerProvider::class, null, null)
            )
        }
    }
