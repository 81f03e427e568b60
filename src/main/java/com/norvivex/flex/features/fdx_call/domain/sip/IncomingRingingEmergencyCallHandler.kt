/*
 * Cancels incoming ringing when an emergency call arrives: it logs first, then hands the caller to
 * the ringing session's higher-priority cancel routine.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingEmergencyCallHandler(
  private val impl: FdxCallStateMachineImpl,
  private val ringing: FdxCallStateMachineImpl.SessionIncomingRinging
) : (FdxCallStateMachine.EventEmergencyCall) -> Unit {
  override fun invoke(it: FdxCallStateMachine.EventEmergencyCall) {
    impl.logWithUserPrefix(IncomingRingingEmergencyCallLog)
    ringing.cancelIncomingRingingByHigherPriorityCall(ringing.caller)
  }
}
