/*
 * Handles a channel-prepared event during incoming ringing: logs it, then starts a session with
 * the caller as the only participant if the event's user matches.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class ChannelPreparedHandler(
   private val impl: PtvCallStateMachineImpl,
   private val ringing: PtvCallStateMachineImpl.SessionIncomingRinging
) : (PtvCallStateMachine.EventChannelPrepared) -> Unit {

   override fun invoke(it: PtvCallStateMachine.EventChannelPrepared) {
      impl.log(ChannelPreparedLog(it))
      val user = it.user
      // A missing user counts as the current caller
      if ((user ?: ringing.caller) == ringing.caller) {
         // With user B while A is ringing, this is skipped and only the log remains.
         impl.sipManager.setState(impl.SessionStarted(listOf(ringing.caller), false))
      }
   }
}
