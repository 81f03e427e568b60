/*
 * Creates a CallUserUseCase from the scope's CallUserController and SchedulerProvider; if either
 * has no definition, Koin's get throws and the use case is not built.
 */
package app.di2

import app.calls.CallUserUseCase
import app.call3.CallUserController
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallUserUseCaseBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return CallUserUseCase(
                p1.get<CallUserController>(CallUserController::class, null, null),
                p1.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        )
    }
}
