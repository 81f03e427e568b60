/*
 * Koin definition for ThemeObserver, fed by the unqualified SchedulerProvider and the
 * BaseCallController registered under FdxCallBase.
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.BaseCallController
import app.presenters.ThemeObserver
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ThemeObserverDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        // Same controller lookup as FdxCallKpDDefinition and StartCallUseCaseDefinition; changing
        // the qualifier here affects only this observer.
        val iCallService: BaseCallController = scope.get(BaseCallController::class, named("FdxCallBase"), null)
        return ThemeObserver(schedulerProvider, iCallService)
    }
}
