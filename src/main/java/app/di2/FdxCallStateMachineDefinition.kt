/*
 * Builds FdxCallStateMachineImpl from six scope lookups, one of which is qualified by name.
 * Because the definition is a class rather than a lambda, an instance of it has to exist before
 * Koin can invoke it.
 */
package app.di2

import app.call.control.CallStateMachineHolder
import app.call.control.CallStateStore
import app.call.control.CallUserNotifier
import app.call3.CallUserController
import app.call3.DynamicCallController
import app.rx.SchedulerProvider
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class FdxCallStateMachineDefinition : Function2<Scope, ParametersHolder, Any> {
  /**
   * CallUserNotifier is looked up under the name FdxCallSipHandler, so only a binding registered
   * with that exact qualifier matches. Parameters are ignored.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
    FdxCallStateMachineImpl(
      scope.get(CallUserNotifier::class, qualifier = named("FdxCallSipHandler")),
      scope.get(CallStateMachineHolder::class),
      scope.get(CallStateStore::class),
      scope.get(DynamicCallController::class),
      scope.get(CallUserController::class),
      scope.get(SchedulerProvider::class),
    )
}
