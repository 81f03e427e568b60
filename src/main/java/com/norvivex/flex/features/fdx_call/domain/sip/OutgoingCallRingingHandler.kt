/*
 * Moves an outgoing call to the outgoing-ringing state when a receiver reports ringing, carrying
 * over the active receivers and the direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallRingingHandler(
  private val impl: FdxCallStateMachineImpl,
  private val call: FdxCallStateMachineImpl.SessionOutgoingCall
) : (FdxCallStateMachine.EventRinging) -> Unit {
  override fun invoke(event: FdxCallStateMachine.EventRinging) {
    impl.logWithUserPrefix(OutgoingCallRingingLog(call, event))

    // Matching is by userId, not object equality; ringing events from users outside the receivers
    // leave the state unchanged.
    if (call.receivers.map { it.userId }.contains(event.user.userId)) {
      impl.sipManager.setState(
        impl.SessionOutgoingRinging(
          call.activeReceivers,
          call.direct
        )
      )
    } else {
      // receivers not contains
    }

  }
}
