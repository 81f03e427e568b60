/*
 * Handles a stop event during an outgoing call, either ending the whole call or cancelling ringing
 * for one receiver.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallStopHandler(
  private val impl: FdxCallStateMachineImpl,
  private val call: FdxCallStateMachineImpl.SessionOutgoingCall
) : (FdxCallStateMachine.EventStop) -> Unit {
  override fun invoke(it: FdxCallStateMachine.EventStop) {
    impl.logWithUserPrefix(OutgoingCallStopLog(it))
    when {
      // Stop events from users who are not among the receivers are ignored.
      it.user == null ||
      call.receivers.contains(it.user) -> {
        // A null user ends the call for everyone: the SIP manager stops, every receiver is
        // cancelled on both the handler and the listener, and a missed call is registered.
        if (it.user == null) {
          impl.sipManager.stop()

          impl.handler.cancelFdxCallUsers(call.receivers)
          impl.sipListener.cancelOutgoingCallUsers(call.receivers)

          impl.registerMissedCall(impl.sipListener, call.receivers)
        } else {
          // A known receiver only cancels its own ringing, passing its busy and reject flags; the
          // branch above guarantees the user is non-null.
          call.receiverCancelRinging(
            it.user!!,
            it.busy,
            it.reject
          )
        }
      }
      else -> {
        // receiver not contains
      }
    }
  }
}
