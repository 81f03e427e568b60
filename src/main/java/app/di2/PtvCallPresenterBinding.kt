package app.di2

import app.call.control.CallEvents
import app.call.control.CallPresenter2
import app.call.control.CallSignalSource
import app.call.control.CallType
import app.call3.CallUserController
import app.call3.DynamicCallController
import app.bridevel.CallStateTransformer
import app.rx.SchedulerProvider
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2
import text.StringValue

class PtvCallPresenterBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        // The first three arguments are fixed: call type PTV, the string "ptv call #", and false.
        // Events and signal source use the qualifiers "PtvCallStateMachine" and
        // "PtvCallNotificationMessages", built here with StringValue rather than
        // EventBus.stringValue.
        return CallPresenter2(
            CallType.PTV,
            "ptv call #",
            false,
            scope.get<CallEvents>(
                CallEvents::class,
                StringValue("PtvCallStateMachine"),
                null
            ),
            scope.get(CallStateTransformer::class, null, null),
            scope.get(
                CallSignalSource::class,
                StringValue("PtvCallNotificationMessages"),
                null
            ),
            scope.get(CallUserController::class, null, null),
            scope.get(DynamicCallController::class, null, null),
            scope.get(SchedulerProvider::class, null, null)
        )
    }
}
