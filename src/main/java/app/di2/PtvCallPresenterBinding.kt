package app.di2

import app.call.control.BaseCallController

import app.call.control.CallEvents
import app.call.control.CallPresenter2
import app.call.control.CallSignalSource
import app.call.control.CallType
import app.call3.CallUserController
import app.call3.DynamicCallController
import app.bridevel.CallStateTransformer
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier

class PtvCallPresenterBinding : Function2<Scope, ParametersHolder, BaseCallController> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseCallController {
        // The first three arguments are fixed: call type PTV, the string "ptv call #", and false.
        // Events and signal source use the qualifiers "PtvCallStateMachine" and
        // "PtvCallNotificationMessages", built here with StringQualifier rather than
        // named().
        return CallPresenter2(
            CallType.PTV,
            "ptv call #",
            false,
            scope.get<CallEvents>(
                CallEvents::class,
                StringQualifier("PtvCallStateMachine"),
                null
            ),
            scope.get(CallStateTransformer::class, null, null),
            scope.get(
                CallSignalSource::class,
                StringQualifier("PtvCallNotificationMessages"),
                null
            ),
            scope.get(CallUserController::class, null, null),
            scope.get(DynamicCallController::class, null, null),
            scope.get(SchedulerProvider::class, null, null)
        )
    }
}
