package com.norvivex.flex.features.ptv_call.domain.sip

import io.reactivex.Observable
import logging.crashSilentHandler
import java.util.concurrent.TimeUnit
import app.config.UserProfile2

/**
 * Runs when the session starts: reports the direction to sipListener, then stores the ping timer
 * handle in sessionStarted.disposer, replacing any earlier one.
 */
internal fun actionSet(
    impl: PtvCallStateMachineImpl,
    isOutgoing: Boolean,
    sessionStarted: PtvCallStateMachineImpl.SessionStarted,
    users: List<UserProfile2>,
): () -> Unit = {
    impl.log(sessionStartedSetLogMessage(users, isOutgoing))

    if (isOutgoing) {
        // Both branches pass the current user's account type, not another participant's.
        impl.sipListener.acceptOutgoingCall(impl.getCurrentUser().accountType.toString())
    } else {
        impl.sipListener.acceptIncomingCall(impl.getCurrentUser().accountType.toString())
    }

    // Pings the call users every 2 seconds and stops the call once the connection is lost
    sessionStarted.disposer = Observable.interval(2L, TimeUnit.SECONDS)
        .subscribe({
            impl.handler.notifyUsers(users)
            if (impl.callConnectionRepository.isOffline()) {
                impl.sipManager.stop()
            }
        }, { crashSilentHandler(it) })
}
