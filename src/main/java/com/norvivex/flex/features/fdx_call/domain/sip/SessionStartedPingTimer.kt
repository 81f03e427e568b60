/*
 * Runs when a started session is set. It logs, then accepts the call on the listener for the
 * matching direction, passing the current account type as a string. It then starts a repeating
 * two-second timer on the computation scheduler. The subscription is kept in the session's
 * disposer field, and the loop runs until that subscription is disposed or errors.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import logging.crashSilentHandler
import download.EventBus
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

internal class SessionStartedPingTimer(
    private val impl: FdxCallStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: FdxCallStateMachineImpl.SessionStarted
) : () -> Unit {
    override fun invoke() {
        impl.logWithUserPrefix(SessionStartedOnSetLog(started, isOutgoing))
        if (isOutgoing) {
            impl.sipListener.acceptOutgoingCall(impl.currentUser.accountType.toString())
        } else {
            impl.sipListener.acceptIncomingCall(impl.currentUser.accountType.toString())
        }
        // Стартуємо ping-loop (кожні 2с).
        val d = Observable.interval(2, TimeUnit.SECONDS, impl.schedulerProvider.computationScheduler())
            .subscribe(
                Consumer {
                    // Observable.interval emits its first value only after one full period, so the
                    // first tick arrives two seconds after subscribing.
                    EventBus.postLog(SessionStartedPingOkLog)
                    impl.handler.notifyUsers(started.users)
                    // Connectivity is checked on every tick, so going offline stops the SIP
                    // manager within about two seconds.
                    if (impl.callConnectionRepository.isOffline()) {
                        impl.sipManager.stop()
                    }
                },
                Consumer { e ->
                    crashSilentHandler(e)
                }
            )
        // The handle is stored so the session can later dispose the interval; without it the ticks
        // would have no way to be stopped.
        started.disposer = d
    }
}
