/*
 * When invoked, builds log text telling whether the ringing user is among the call's receivers,
 * checked by whole-object equality.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallRingingLog(
  private val call: FdxCallStateMachineImpl.SessionOutgoingCall,
  private val event: FdxCallStateMachine.EventRinging
) : () -> String {
  override operator fun invoke(): String =
    "OC EventRinging allowed=${call.receivers.contains(event.user)}"

}
