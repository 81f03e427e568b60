/*
 * Starts incoming ringing: logs the caller id, then calls the handler's ringUser and receiveCall
 * for that caller.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingRingingStarted(
   private val impl: PtvCallStateMachineImpl,
   private val ringing: PtvCallStateMachineImpl.SessionIncomingRinging
) : () -> Unit {

   override fun invoke() {
      impl.log(CallerIdLog(ringing))
      impl.handler.ringUser(ringing.caller)
      impl.handler.receiveCall(ringing.caller)
   }
}
