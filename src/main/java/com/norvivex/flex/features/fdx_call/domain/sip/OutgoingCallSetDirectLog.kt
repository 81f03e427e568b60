/*
 * When invoked, builds the session-set log text showing whether the call is direct.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallSetDirectLog(
  private val call: FdxCallStateMachineImpl.SessionOutgoingCall
) : () -> String {
  override operator fun invoke(): String =
    "OC onSet direct=${call.direct}"

}
