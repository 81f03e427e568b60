/*
 * Forwards call data streams to one call controller: the constructor subscribes to channel,
 * user-state, notification and emergency-flag streams, and each handler passes what it receives to
 * the controller. Handlers are companion-object lambdas that capture the manager, so they read
 * `call` and the current user when each event arrives, not when the subscription is made. Only the
 * notification stream is moved to the IO scheduler. The other streams run on whatever thread their
 * sources emit on.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.call.control.BaseCallController
import app.call.model.CallUserState
import app.call.model.NotificationEntity
import app.call3.CallUserController
import app.call3.DynamicChannelStreams
import app.connection3.ConnectionInfo
import app.crash.logException
import app.rx.DisposableOwner
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import com.norvivex.flex.service.model.DynamicCall
import download.EventBus
import emergency.FeatureChangeUseCase

class FdxCallManager(
    interactor: BaseCallController,
    val callDataRepository: DynamicChannelStreams,
    private val callUserRepository: CallUserController,
    scheduler: SchedulerProvider,
    getEmergencyCallStartedUseCase: FeatureChangeUseCase,
) : DisposableOwner() {
    /**
     * This is mutable, so the controller can be swapped after construction. The existing
     * subscriptions then route later events to the new value, because every handler reads
     * manager.call per event.
     */
    var call: BaseCallController = interactor

    /**
     * This is queried from the repository again on every access, with no caching.
     */
    private val currentUser
        get() = callUserRepository.getCurrentUser()

    init {
        EventBus.debug{"init"}
        disposer = (
            callDataRepository.dynamicCalls().filter {
                callUserRepository.isCurrentUserAtChannel(it)
            }.subscribe(
                onChannel(this)
            )
        )
        disposer = (
            callDataRepository.userStates().subscribe(
                onUserState(this)
            )
        )
        disposer = (
            callDataRepository.notifications()
                .subscribeOn(scheduler.ioScheduler())
                .subscribe(
                    onNotification(this)
                )
        )
        // The emitted Boolean becomes the controller's isStopping flag. A failure goes to
        // handleError, which logs it.
        disposer = (
            getEmergencyCallStartedUseCase.execute(SingleUseCase.NoParams)
                .subscribe(
                    onEmergencyInit(this),
                    handleError()
                )
        )
    }

    fun setConnectionState(connectionState: ConnectionInfo.ConnectionState?) {
        call.setConnectionState(connectionState)
    }

    companion object {
        fun onEmergencyInit(manager: FdxCallManager): (Boolean) -> Unit = {
            EventBus.debug{"init emergency=${it}"}
            manager.call.isStopping = it
        }

        private fun onChannel(manager: FdxCallManager): (DynamicCall) -> Unit ={
            EventBus.debug{"HANDLER channelObservable"}
            if(manager.currentUser == null) manager.call.cancelCallWithFlags(isRejected = false)
            if(!manager.call.isDynamicCallSupported(it)) manager.call.processDynamicCall(it)
        }

        fun onUserState(manager: FdxCallManager): (CallUserState) -> Unit = {
            EventBus.debug{"HANDLER userStateObservable"}
            manager.call.onCallEvent(it)
        }

        private fun onNotification(manager: FdxCallManager): (NotificationEntity) -> Unit = {
            EventBus.debug{"HANDLER notificationObservable type=${it.type} userId=${it.userId}"}
            manager.call.handleCallStateChange(it)
        }

        private fun handleError(): (Throwable) -> Unit = {
            EventBus.w{"GetEmergencyCallStarted failed: ${it.message}"}
            it.logException()
        }
    }

}
