/*
 * Koin definition for ObserveMessageUpdatesUseCase: invoke ignores its parameters and passes the
 * unqualified SchedulerProvider, MessageRepository and CallUserController from the scope to a new
 * use case.
 */
package app.di2

import app.async.ObserveMessageUpdatesUseCase
import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.MessageRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HfDFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The inputs match HfCServiceDefinition's; only the use case that gets built differs.
        return ObserveMessageUpdatesUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(MessageRepository::class, null, null), scope.get(CallUserController::class, null, null))
    }

    companion object {
        @JvmField
        val instance: HfDFactoryDefinition = HfDFactoryDefinition()
    }
}
