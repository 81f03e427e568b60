/*
 * Starts an incoming ringing session. It logs, rings the caller in both branches, and then
 * branches on the direct flag. Direct calls are received at once. Other calls may notify the SIP
 * listener and then wait for pings, with PingHandler answering each ping and PingTimeoutHandler
 * cancelling the ringing on timeout.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging
import java.util.concurrent.TimeUnit

internal class IncomingRingingStart(
	private val impl: FdxCallStateMachineImpl,
	private val ringing: SessionIncomingRinging
) : () -> Unit {
	override fun invoke() {
		impl.logWithUserPrefix(IncomingRingingSetLog(ringing))
		// Direct calls never reach the SIP listener and never start the ping timeout.
		if (ringing.direct) {
			impl.handler.ringUser(
				user = ringing.caller,
			)
			impl.handler.receiveCall(user = ringing.caller)
		} else {
			impl.handler.ringUser(
				user = ringing.caller,
			)

			// The skip flag only suppresses the listener notification; the ping timeout below is
			// still started.
			if (!ringing.skip) {
				impl.sipListener.incomingCall(ringing.caller)
			}

			// Ringing is cancelled unless a ping arrives within the timeout
			ringing.timeout(
				duration = 5,
				timeUnit = TimeUnit.SECONDS,
				event = FdxCallStateMachine.EventPing::class,
				consumer = PingHandler(impl, ringing),
				onTimeout = PingTimeoutHandler(impl, ringing)
			)
		}
	}
}
