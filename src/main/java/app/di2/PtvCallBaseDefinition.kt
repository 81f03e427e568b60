/*
 * Koin definition for CallPresenter, built from the unqualified SchedulerProvider and the
 * BaseCallController bound to the PtvCallBase qualifier.
 */
package app.di2

import app.call.control.BaseCallController
import app.call.control.CallPresenter
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

class PtvCallBaseDefinition : Lambda<CallPresenter>(2), Function2<Scope, ParametersHolder, CallPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallPresenter {
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        // StringQualifier("PtvCallBase") is the same kind of qualifier that named(...) yields in
        // the other files, so only the string selects the binding.
        val iCallService: BaseCallController = scope.get(BaseCallController::class, StringQualifier("PtvCallBase"), null)
        return CallPresenter(schedulerProvider, iCallService)
    }
}
