/*
 * Starts the repeating ping of the outgoing ringing's receivers and keeps its Disposable on the
 * ringing, so the ping can be stopped with it.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import io.reactivex.Observable
import io.reactivex.Scheduler

import java.util.concurrent.TimeUnit

import download.EventBus

import logging.Logger2

internal class SessionOutgoingRingingPingSubscription(
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
    private val timerScheduler: Scheduler,
    private val impl: FdxCallStateMachineImpl,
) : () -> Unit {
    /**
     * The first tick comes after 2 seconds, not at once; disposing ringing.disposer ends the
     * pings.
     */
    override fun invoke() {
        // Ping the receivers every 2 seconds while the call is ringing
        ringing.disposer = (
            Observable.interval(2L, TimeUnit.SECONDS, timerScheduler)
                .subscribeOn(impl.schedulerProvider.ioScheduler())
                .subscribe({
                    EventBus.debug(SessionOutgoingRingingPingLog)
                    impl.handler.notifyUsers(ringing.receivers)
                }, {
                    // After an error the stream terminates, so pinging stops until it is started
                    // again.
                    impl.logWithUserPrefix(SessionOutgoingRingingFailedLog)
                    Logger2.e(it)
                    it.printStackTrace()
                })
        )
    }
}
