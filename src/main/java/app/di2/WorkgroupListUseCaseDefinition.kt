/*
 * Koin definition for WorkgroupListUseCase, built from the unqualified EmergencyController and
 * SchedulerProvider in the requesting scope; parameters go unused.
 */
package app.di2

import app.emergency4.EmergencyController
import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import workgroups.WorkgroupListUseCase

class WorkgroupListUseCaseDefinition : Lambda<WorkgroupListUseCase>(2), Function2<Scope, ParametersHolder, WorkgroupListUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): WorkgroupListUseCase {
        // The constructor takes the controller first and the schedulers second; both lookups
        // happen on each invoke.
        return WorkgroupListUseCase(scope.get(EmergencyController::class, null, null), scope.get(SchedulerProvider::class, null, null))
    }

    companion object {
        @JvmField
        val instance: WorkgroupListUseCaseDefinition = WorkgroupListUseCaseDefinition()
    }
}
