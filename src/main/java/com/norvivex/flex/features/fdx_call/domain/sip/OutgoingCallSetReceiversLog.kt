/*
 * When invoked, builds log text listing the user ids of the outgoing call's receivers.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallSetReceiversLog(
  private val call: FdxCallStateMachineImpl.SessionOutgoingCall
) : () -> String {
  override operator fun invoke(): String =
    "OC onSet receivers=${call.receivers.map { it.userId }}"

}
