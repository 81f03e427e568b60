/*
 * Runs when incoming ringing times out: it logs the caller id, then cancels the ringing session by
 * timeout for that caller.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingTimeoutAction(
  private val impl: FdxCallStateMachineImpl,
  private val ringing: FdxCallStateMachineImpl.SessionIncomingRinging
) : () -> Unit {
  override fun invoke() {
    impl.logWithUserPrefix(IncomingRingingTimeoutLog(ringing))
    ringing.cancelIncomingRingingByTimeout(ringing.caller)
  }
}
