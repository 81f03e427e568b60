/*
 * Connects the streams of the call data repository and an emergency-start use case to a call
 * controller. At construction it subscribes to five sources: dynamic channels (only those the
 * current user is on), user states, notifications, PTT states and the emergency flag. The first
 * four are subscribed on the io scheduler. Each value is logged and passed to whichever controller
 * `call` holds when the value arrives, and each error is logged through a static handler.
 * setConnectionState passes straight through to that controller.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.call.control.BaseCallController
import app.call.model.CallUserState
import app.call.model.NotificationEntity
import app.call3.CallUserController
import app.call3.DynamicChannelStreams
import app.config.UserProfile2
import app.connection3.ConnectionInfo
import app.rx.DisposableOwner
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import com.norvivex.flex.service.model.DynamicCall
import download.EventBus
import emergency.FeatureChangeUseCase
import logging.Logger2
import ptv.call.video.PtvCallViewModel

class PtvCallManager(
        interactor: BaseCallController,
        val callDataRepository: DynamicChannelStreams,
        private val callUserRepository: CallUserController,
        scheduler: SchedulerProvider,
        getEmergencyCallStartedUseCase: FeatureChangeUseCase
) : DisposableOwner() {

    /**
     * This getter queries callUserRepository again on every read, so onChannel sees the user as of
     * each event rather than as of construction.
     */
    private val currentUser get() = callUserRepository.getCurrentUser()
    /**
     * The handlers read this field per event, so assigning another controller redirects all later
     * events without resubscribing.
     */
    var call: BaseCallController = interactor
    val presenter: PtvCallViewModel = PtvCallViewModel()

    init {
        EventBus.debug {"init"}

        // Fields declared above are initialized before this block runs, so a value delivered
        // immediately already finds `call` set. Each subscription is assigned to the inherited
        // disposer.
        disposer = (callDataRepository.dynamicCalls()
                .filter { callUserRepository.isCurrentUserAtChannel(it) }
                .subscribeOn(scheduler.ioScheduler())
                .subscribe(::onChannel, ::onChannelError))

        disposer = (callDataRepository.userStates()
                .subscribeOn(scheduler.ioScheduler())
                .subscribe(::onUserState, ::onUserStateError))

        disposer = (callDataRepository.notifications()
                .subscribeOn(scheduler.ioScheduler())
                .subscribe(::onNotification, ::onNotificationError))

        disposer = (callDataRepository.pttStates()
                .subscribeOn(scheduler.ioScheduler())
                .subscribe(::onPttState, ::onPttStateError))

        // Unlike the other four, this one gets no subscribeOn here, so it runs wherever the use
        // case schedules it.
        disposer = (getEmergencyCallStartedUseCase.execute(SingleUseCase.NoParams)
                .subscribe(::onEmergencyInit, ::onEmergencyCallStartedError))
    }

    private fun onChannel(channel: DynamicCall) {
        EventBus.debug {"HANDLER channelObservable"}

        // There is no early return: with no current user the call is cancelled as not rejected,
        // and the channel still reaches the support check below.
        if (currentUser == null) {
            call.cancelCallWithFlags(isRejected = false)
        }

        // Only channels the controller reports as not supported are handed to processDynamicCall;
        // supported ones are ignored here.
        if (!call.isDynamicCallSupported(channel)) {
            call.processDynamicCall(channel)
        }
    }

    /**
     * The stream error handlers use nothing of the manager, so they are static: the Rx error
     * lambdas of the dispatchers (and ThrowableConsumer) call them without a manager at hand.
     */
    companion object {
    /**
     * Every error handler logs a warning with the message and passes the throwable to
     * Logger2.exception. Under Rx, a stream that signals an error ends, so that source delivers
     * nothing further to this manager.
     */
    @JvmStatic
    private fun onChannelError(e: Throwable) {
        EventBus.warn {"HANDLER channelObservable failed: ${e.message}"}
        Logger2.exception(e)
    }

        @JvmStatic
    private fun onEmergencyCallStartedError(e: Throwable) {
        EventBus.warn {"GetEmergencyCallStarted failed: ${e.message}"}
        Logger2.exception(e)
    }

        @JvmStatic
    private fun onNotificationError(e: Throwable) {
        EventBus.warn {"HANDLER notificationObservable failed: ${e.message}"}
        Logger2.exception(e)
    }

        @JvmStatic
    private fun onPttStateError(e: Throwable) {
        EventBus.warn {"HANDLER pttStateObservable failed: ${e.message}"}
        Logger2.exception(e)
    }

        @JvmStatic
    private fun onUserStateError(e: Throwable) {
        EventBus.warn {"HANDLER userStateObservable failed: ${e.message}"}
        Logger2.exception(e)
    }
    }

    private fun onNotification(notification: NotificationEntity) {
        EventBus.debug {"HANDLER notificationObservable type=${notification.type} userId=${notification.userId}"}
        call.handleCallStateChange(notification)
    }

    private fun onPttState(pair: Pair<Boolean, UserProfile2>) {
        // The first element is the PTT flag and the second is the user it concerns. For example,
        // (true, u) calls receivePttOn(u) and (false, u) calls receivePttOff(u).
        val (ptt, user) = pair
        EventBus.debug {"HANDLER pttStateObservable ptt=$ptt userId=${user.userId}"}

        if (ptt) {
            call.receivePttOn(user)
        } else {
            call.receivePttOff(user)
        }
    }

    /**
     * Unlike the other handlers this one is public, so callers can push a user state directly as
     * well as through the stream.
     */
    fun onUserState(userState: CallUserState) {
        EventBus.debug {"HANDLER userStateObservable"}
        call.onCallEvent(userState)
    }


    private fun onEmergencyInit(emergency: Boolean) {
        EventBus.debug {"init emergency=$emergency"}
        // A true result marks the controller as stopping and a false one clears the flag.
        call.isStopping = emergency
    }

    /**
     * A null state is forwarded unchanged, and its handling is left to the controller.
     */
    fun setConnectionState(state: ConnectionInfo.ConnectionState?) = call.setConnectionState(state)
}
