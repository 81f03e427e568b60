/*
 * When invoked, builds the timeout log text with the caller's user id, read without a null check.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingTimeoutLog(
  private val ringing: FdxCallStateMachineImpl.SessionIncomingRinging
) : () -> String {
  override fun invoke(): String =
    "IR EventAccept canceled by timeout callerId=${ringing.caller.userId}"

}
