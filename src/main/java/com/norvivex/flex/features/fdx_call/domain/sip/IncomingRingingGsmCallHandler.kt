/*
 * Cancels incoming ringing when a GSM call arrives: it logs, then passes the caller to the same
 * higher-priority cancel used for emergency calls.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingGsmCallHandler(
  private val impl: FdxCallStateMachineImpl,
  private val ringing: FdxCallStateMachineImpl.SessionIncomingRinging
) : (FdxCallStateMachine.EventGsmCall) -> Unit {
  override fun invoke(it: FdxCallStateMachine.EventGsmCall) {
    impl.logWithUserPrefix(IncomingRingingGsmCallLog)
    ringing.cancelIncomingRingingByHigherPriorityCall(ringing.caller)
  }
}
