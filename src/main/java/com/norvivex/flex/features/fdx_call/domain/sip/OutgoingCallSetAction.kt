/*
 * Starts an outgoing call when the session is set: it asks the SIP listener to initiate the call
 * to the receivers, then tells the handler to call them, passing the direct flag to both.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallSetAction(
  private val impl: FdxCallStateMachineImpl,
  private val call: FdxCallStateMachineImpl.SessionOutgoingCall
) : () -> Unit {
  override operator fun invoke() {
    impl.logWithUserPrefix(OutgoingCallSetDirectLog(call))
    // Both branches make the same two calls; only the non-direct branch also logs the receiver
    // ids.
    when {
      call.direct -> {
        impl.sipListener.initiateOutgoingCall(call.receivers, call.direct)
        impl.handler.callUsers(call.receivers, true)
      }
      else -> {
        impl.logWithUserPrefix(OutgoingCallSetReceiversLog(call))
        impl.sipListener.initiateOutgoingCall(call.receivers, call.direct)
        impl.handler.callUsers(call.receivers, false)
      }
    }
  }
}
