package app.di2

import app.call.control.CallPresenter2
import app.call.control.CallType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

class FdxCallStateMachineFactory: (Scope, ParametersHolder) -> CallPresenter2 {
  override fun invoke(scope: Scope, params: ParametersHolder): CallPresenter2 {
    // callEvents and callSignalSource are looked up by name, and changing either string changes
    // which binding is fetched. The call type, tag and incoming flag are fixed values.
    return CallPresenter2(
      callType = CallType.FDX,
      callTag = "fdx call #",
      incomingCall = true,
      callEvents = scope.get(StringQualifier("FdxCallStateMachine")),
      callStateTransformer = scope.get(),
      callSignalSource = scope.get(StringQualifier("FdxCallNotificationMessages")),
      callController = scope.get(),
      dynamicCallController = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
