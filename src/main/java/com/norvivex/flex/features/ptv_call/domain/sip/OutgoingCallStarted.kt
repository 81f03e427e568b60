/*
 * Starts an outgoing call: logs it, then passes the receivers to handler.callUsers and to
 * sipListener.initiateOutgoingCall, each with true.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal class OutgoingCallStarted(
   private val impl: PtvCallStateMachineImpl,
   private val receivers: List<UserProfile2>
) : () -> Unit {

   override fun invoke() {
      impl.log(OutgoingCallLog)
      impl.handler.callUsers(receivers, true)
      impl.sipListener.initiateOutgoingCall(receivers, true)
   }
}
