/*
 * Koin definition that builds a status message use case from the scheduler provider and the status
 * message feed, both resolved from the scope; the parameters are not read.
 */
package app.di2

import app.async.StatusMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rx.SchedulerProvider
import app.worker.StatusMessageFeed

object StatusMessageUseCaseDefinition : Function2<Scope, ParametersHolder, StatusMessageUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): StatusMessageUseCase {
        return StatusMessageUseCase(scope.get<SchedulerProvider>(null,null), scope.get<StatusMessageFeed>(null,null))
    }
}
