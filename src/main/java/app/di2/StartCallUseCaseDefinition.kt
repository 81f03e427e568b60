/*
 * Koin definition for StartCallUseCase: it resolves the unqualified SchedulerProvider, then the
 * BaseCallController bound to FdxCallBase, and passes both to the constructor.
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.BaseCallController
import app.calls.StartCallUseCase
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StartCallUseCaseDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        // Shares its controller qualifier with FdxCallKpDDefinition and ThemeObserverDefinition.
        val iCallService: BaseCallController = scope.get(BaseCallController::class, named("FdxCallBase"), null)
        return StartCallUseCase(schedulerProvider, iCallService)
    }
}
