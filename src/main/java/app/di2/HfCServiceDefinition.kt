/*
 * Koin definition for ObserveCurrentUserMessagesUseCase that resolves SchedulerProvider,
 * MessageRepository and CallUserController, unqualified, from the requesting scope in that order.
 */
package app.di2

import app.async.ObserveCurrentUserMessagesUseCase
import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.MessageRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HfCServiceDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // HfDFactoryDefinition resolves the same three inputs for ObserveMessageUpdatesUseCase.
        return ObserveCurrentUserMessagesUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(MessageRepository::class, null, null), scope.get(CallUserController::class, null, null))
    }

    companion object {
        @JvmField
        val instance: HfCServiceDefinition = HfCServiceDefinition()
    }
}
