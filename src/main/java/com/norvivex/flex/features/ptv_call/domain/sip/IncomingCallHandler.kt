/*
 * Starts a new incoming call: logs the event, then sets a ringing session for its user as state.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingCallHandler(
   private val impl: PtvCallStateMachineImpl
) : (PtvCallStateMachine.EventIncomingCall) -> Unit {

   override fun invoke(it: PtvCallStateMachine.EventIncomingCall) {
      impl.log(IncomingCallInitLog(it))
      impl.sipManager.setState(impl.SessionIncomingRinging(it.user))
   }
}
