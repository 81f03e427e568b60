/*
 * Handles the channel-prepared event while an incoming call rings, moving the session to a started
 * state with the caller as its only participant. For non-direct calls it pairs with the accept
 * handler: if acceptance came first, this event starts the session, and if not, it records
 * isChannelPrepared so that a later local accept can start it.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import java.util.Collections

internal class IncomingRingingChannelPreparedHandler(
  private val impl: FdxCallStateMachineImpl,
  private val ringing: FdxCallStateMachineImpl.SessionIncomingRinging
) : (FdxCallStateMachine.EventChannelPrepared) -> Unit {
  override fun invoke(it: FdxCallStateMachine.EventChannelPrepared) {
    impl.logWithUserPrefix(IncomingRingingChannelPreparedLog(it, ringing))
    when {
      // Direct calls start as soon as the channel is ready, with no acceptance needed; a null user
      // counts as the caller.
      ringing.direct -> {
        if ((it.user ?: ringing.caller) == ringing.caller) {
          impl.logWithUserPrefix(IncomingRingingChannelPreparedUserLog(it))
          impl.sipManager.setState(
            impl.SessionStarted(
              Collections.singletonList(ringing.caller),
              false,
              ringing.direct
            )
          )
        } else {
          // do not change session state
        }
      }

      else -> {
        if ((it.user ?: ringing.caller) == ringing.caller &&
          ringing.isCallAccepted
        ) {
          impl.logWithUserPrefix(IncomingRingingChannelPreparedToStarted)
          impl.sipManager.setState(
            impl.SessionStarted(
              Collections.singletonList(ringing.caller),
              false,
              ringing.direct
            )
          )
        }
        // This flag is set even when the session just started or the user differed, so it records
        // only that a prepared event arrived.
        ringing.isChannelPrepared = true
      }
    }
  }
}
