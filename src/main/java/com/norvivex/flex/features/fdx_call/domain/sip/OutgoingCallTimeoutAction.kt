/*
 * Ends an unanswered outgoing call on timeout: it cancels the receivers on the handler, reports no
 * answer to the listener, stops the SIP manager and registers a missed call, stopping after
 * notifying, whereas a user-less stop stops first.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallTimeoutAction(
  private val impl: FdxCallStateMachineImpl,
  private val call: FdxCallStateMachineImpl.SessionOutgoingCall
) : () -> Unit {
  override fun invoke() {
    impl.logWithUserPrefix(OutgoingCallTimeoutLog)
    impl.handler.cancelFdxCallUsers(call.receivers)
    impl.sipListener.noAnswerOutgoingCall(call.receivers)
    impl.sipManager.stop()
    impl.registerMissedCall(impl.sipListener, call.receivers)
  }
}
