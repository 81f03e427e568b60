/*
 * Koin definition that builds a CallPresenter2 fixed to the FDX call type as an outgoing call,
 * with its state machine and notification messages looked up by string qualifier.
 */
package app.di2

import app.call.control.CallPresenter2
import app.call.control.CallType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

class FdxCallPresenterFactory: (Scope, ParametersHolder) -> CallPresenter2 {
  override fun invoke(scope: Scope, params: ParametersHolder): CallPresenter2 {
    // searchText is a fixed literal, and the remaining four dependencies resolve from the scope by
    // type alone.
    return CallPresenter2(
      callMode = CallType.FDX,
      searchText = "fdx call #",
      isOutgoing = true,
      stateMachine = scope.get(StringQualifier("FdxCallStateMachine")),
      brideVelBusyUseCase = scope.get(),
      callNotificationMessages = scope.get(StringQualifier("FdxCallNotificationMessages")),
      callUserRepository = scope.get(),
      callConnectionRepository = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
