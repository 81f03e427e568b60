/*
 * Handles a GSM call during a started session. It stops the SIP manager first on both branches,
 * then takes a different path depending on the call direction.
 */
package com.norvivex.flex.features.fdx_call.domain.sip


internal class SessionStartedGsmCall(
    private val impl: FdxCallStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: FdxCallStateMachineImpl.SessionStarted
) : (FdxCallStateMachine.EventGsmCall) -> Unit {
    override fun invoke(event: FdxCallStateMachine.EventGsmCall) {
        impl.logWithUserPrefix(SessionStartedGsmCallLog)
        impl.sipManager.stop()
        // On an outgoing call, every session user is cancelled in the handler, registered as a
        // missed call and then notified as a receiver.
        if (isOutgoing) {
            impl.handler.cancelFdxCallUsers(started.users)
            impl.registerMissedCall(impl.sipListener, started.users)
            impl.handler.notifyReceivers(started.users)
        } else {
            impl.logWithUserPrefix(SessionStartedGsmCallUserLog(started))
            // On an incoming call, only the first user is notified, and then the listener is told
            // about the GSM call; first() throws NoSuchElementException if users is empty.
            impl.handler.notifyUser(started.users.first(),
                true
            )
            impl.sipListener.notifyAboutGsmCall()
        }
    }
}
