/*
 * Koin definition that builds a SingleItemObserver from the unqualified SchedulerProvider and the
 * BaseCallController registered under the FdxCallBase qualifier.
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.BaseCallController
import app.presenters.SingleItemObserver
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FdxCallKpDDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        // StartCallUseCaseDefinition and ThemeObserverDefinition use the same qualifier, so all
        // three receive whatever controller is bound to FdxCallBase.
        val iCallService: BaseCallController = scope.get(BaseCallController::class, named("FdxCallBase"), null)
        return SingleItemObserver(schedulerProvider, iCallService)
    }
}
