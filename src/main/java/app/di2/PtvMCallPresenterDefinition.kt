/*
 * Koin definition that builds a CallPresenter2 configured for PTVM calls, mixing fixed arguments
 * with scope dependencies.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import app.call.control.CallPresenter2
import app.call.control.CallType
import org.koin.core.scope.Scope

class PtvMCallPresenterDefinition : Function2<Scope, ParametersHolder, CallPresenter2> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallPresenter2 {
        // The first three arguments are fixed: CallType.PTVM, a label string and true. The fourth
        // and sixth come from string-qualified definitions, and the other four are resolved by
        // type.
        return CallPresenter2(
            CallType.PTVM,
            "conference ptv#",
            true,
            scope.get(StringQualifier("PtvMCallStateMachine")),
            scope.get(),
            scope.get(StringQualifier("PtvMCallNotificationMessages")),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
