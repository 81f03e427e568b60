package com.norvivex.flex.features.ptv_call.domain.sip

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import model.UserProfile

/**
 * Runs when the session starts: reports the direction to sipListener, then stores the ping timer
 * handle in sessionStarted.disposer, replacing any earlier one.
 */
internal fun actionSet(
    impl: PtvCallStateMachineImpl,
    isOutgoing: Boolean,
    sessionStarted: PtvCallStateMachineImpl.SessionStarted,
    users: List<UserProfile>,
): () -> Unit = {
    impl.logDebug(sessionStartedSetLogMessage(users, isOutgoing))

    if (isOutgoing) {
        // Both branches pass the current user's sipId, not another participant's.
        impl.sipListener.onOutgoingCallStarted(impl.currentUser.sipId.toString())
    } else {
        impl.sipListener.onIncomingCallStarted(impl.currentUser.sipId.toString())
    }

    // Pings the call users every 2 seconds and stops the call once the connection is lost
    sessionStarted.disposer = Observable.interval(2L, TimeUnit.SECONDS)
        .subscribe({
            impl.handler.pingUsers(users)
            if (impl.callConnectionRepository.isConnectionLost()) {
                impl.sipManager.stopCall()
            }
        }, { CrashSilentHandler(it) })
}
