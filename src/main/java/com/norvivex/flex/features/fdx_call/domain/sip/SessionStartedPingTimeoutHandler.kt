/*
 * Runs on a ping timeout. Unless the user repository prevents auto-closing calls, it logs, stops
 * SIP and cancels every session user, then ends the call with the peer if the call is incoming and
 * has exactly one user. Otherwise it only logs that the timeout was ignored.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedPingTimeoutHandler(
    private val impl: FdxCallStateMachineImpl,
    private val started: FdxCallStateMachineImpl.SessionStarted,
    private val isOutgoing: Boolean
) : () -> Unit {

    override fun invoke() {
        if (!impl.callUserRepository.isPreventAutoCloseCalls()) {
            impl.logWithUserPrefix(SessionStartedPingTimeoutLabel(started))
            impl.sipManager.stop()
            impl.handler.cancelFdxCallUsers(started.users)
            if (!isOutgoing && started.users.size == 1) {
                impl.sipListener.endCall(started.users[0])
            }
        } else impl.logWithUserPrefix(SessionStartedPingIgnoredLabel(started, impl))
    }
}
