/*
 * Handles an accept event while an incoming call rings, reading and setting flags on the shared
 * ringing session that the channel-prepared handler also reads.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import java.util.Collections

internal class IncomingRingingAcceptHandler(
  private val impl: FdxCallStateMachineImpl,
  private val ringing: FdxCallStateMachineImpl.SessionIncomingRinging
) : (FdxCallStateMachine.EventAccept) -> Unit {
  override fun invoke(it: FdxCallStateMachine.EventAccept) {
    impl.logWithUserPrefix {
      "IR EventAccept user=${it.user?.userId} isCallAccepted=${ringing.isCallAccepted}"
    }
    when {
      // Direct calls only forward the accept to the handler; a null user counts as the caller, and
      // any other user is ignored.
      ringing.direct -> {
        if ((it.user ?: ringing.caller) == ringing.caller) {
          impl.handler.receiveCall(ringing.caller)
        }
      }

      // A null user means the local side accepts: the call is marked accepted, and the session
      // starts here only if the channel is already prepared; otherwise the channel-prepared event
      // starts it later.
      it.user == null -> {
        impl.logWithUserPrefix { "IR EventAccept no user - accept call" }
        ringing.isCallAccepted = true
        impl.handler.receiveCall(ringing.caller)
        // The state check keeps an already started session from being replaced.
        if (ringing.isChannelPrepared &&
          impl.sipManager.getState() !is FdxCallStateMachineImpl.SessionStarted
        ) {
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
        // An accept from the caller only sets the flag, with no receiveCall and no state change
        // here.
        if (it.user == ringing.caller) {
          impl.logWithUserPrefix { "IR EventAccept by caller" }
          ringing.isCallAccepted = true
        } else {
          // do not change session state
        }
      }
    }
  }
}
