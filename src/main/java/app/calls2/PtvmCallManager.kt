/*
 * Drives a PTVM call by turning each CallEvents call into an event fired on the one state machine
 * held by sipManager, where the current state decides what the event means. The init block
 * registers a finish state under a fixed name, which stop removes again. That state starts
 * outgoing calls from a UserListEvent and passes incoming ones to handlers. The inner states form
 * the call's path. GroupCallingState waits for ringing, OutgoingCallState waits for acceptance,
 * and IncomingCallState and ActiveCallState handle the call itself. All four share BaseCallState's
 * reactions to competing calls.
 */
package app.calls2

import app.call.control.CallEvents
import app.call.control.CallStateMachineHolder
import app.call.control.CallStateStore
import app.call.control.CallType
import app.call.control.CallUserNotifier
import app.call3.CallUserController
import app.call3.DynamicCallController
import app.callevents.CallEvent
import app.call.flow.ReceiveNewCallRequest
import app.config.UserProfile2
import app.rx.SchedulerProvider
import app.statetimer.log.State
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachine
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachine
import download.EventBus
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * sipManager is shared by every fire method and inner state. handler and sipListener receive the
 * call's outcomes.
 */
class PtvmCallManager(
    internal val handler: CallUserNotifier,
    internal val sipManager: CallStateMachineHolder,
    internal val sipListener: CallStateStore,
    private val callConnectionRepository: DynamicCallController,
    internal val callUserRepository: CallUserController,
    private val schedulerProvider: SchedulerProvider
) : CallEvents {

    init {
        log(InitLogMessage)
        // The name string must stay identical to the one removed in stop. UserListEvent comes from
        // fireOutgoingCall, InitIcEvent from fireIncomingCall and PingUserPayload from
        // fireRinging.
        sipManager.stateMachine.addFinishState("PtvMCallStateMachineImpl") { sessionState ->
            sessionState.onSet(EmptyAction)
            sessionState.event(UserListEvent::class) { q ->
                log(OutgoingUsersLogMessage(q))
                sipManager.setState(GroupCallingState(q.users))
            }
            sessionState.event(InitIcEvent::class, InitIcHandler(this@PtvmCallManager))
            sessionState.event(PingUserPayload::class, RInitHandler(this@PtvmCallManager))
        }
    }


    /**
     * The prefix and the message are both built inside the lambda given to EventBus.log. So the
     * current user id and s() are read only when that lambda runs.
     */
    fun log(s: () -> String) = EventBus.log {
        "[${getCurrentUser().userId}] ${s()}"
    }

    internal fun getCurrentUser() =
        callUserRepository.getCurrentUser()

    override fun stop() {
        log(StopLogMessage)

        sipManager.stateMachine.removeFinishState("PtvMCallStateMachineImpl")

        // Only the four call states stop the machine. Any other state, such as the finish state,
        // leaves it running, and the when needs no else because it is a statement.
        when (sipManager.getState()) {

            is OutgoingCallState,
            is ActiveCallState,
            is IncomingCallState,
            is GroupCallingState -> {
                sipManager.stop()
            }

        }

    }

    /**
     * Every shown caller passes sipListener, and the users are always tagged as a PTVM call.
     */
    internal fun notifyListenerActiveUsers(listener: CallStateStore, users: List<UserProfile2>) {
        listener.startCallForUsers(users, CallType.PTVM)
    }

    override fun getCurrentStateObservable(): Observable<State> {
        return sipManager.getCurrentStateObservable()
    }

    override fun getHandler(): CallUserNotifier = handler

    override fun getListener(): CallStateStore = sipListener

    /**
     * The state is not changed here. The current state decides the meaning: IncomingCallState
     * treats it as accepting the caller, while OutgoingCallState matches it against its timeout
     * and its accept handler.
     */
    override fun fireAcceptEvent(user: UserProfile2?) {
        sipManager.fireEvent(UserStateEvent2(user))
    }

    override fun fireChannelPreparedEvent(receiver: UserProfile2) {
        sipManager.fireEvent(UserPttEvent(receiver))
    }

    /**
     * NoopEventA is registered only by GroupCallingState among the shown states. There it reaches
     * EmergencyCallHandler.
     */
    override fun fireEmergencyCall() {
        sipManager.fireEvent(NoopEventA())
    }

    /**
     * NoopEventB has a different handler in each call state: user removal, GSM handling, users
     * update or PTT relay.
     */
    override fun fireGsmCall() {
        sipManager.fireEvent(NoopEventB())
    }

    override fun firePong(user: UserProfile2) {
    }

    override fun fireReceiveCameraOffEvent(user: UserProfile2) {
        sipManager.fireEvent(CameraEvent(user, false))
    }

    override fun fireReceiveCameraOnEvent(user: UserProfile2) {
        sipManager.fireEvent(CameraEvent(user, true))
    }

    override fun fireReceiveMicOffEvent(user: UserProfile2) {
        sipManager.fireEvent(MicEvent(user, false))
    }

    override fun fireReceiveMicOnEvent(user: UserProfile2) {
        sipManager.fireEvent(MicEvent(user, true))
    }

    override fun fireReceivePttOffEvent(user: UserProfile2) {
        sipManager.fireEvent(StopUserPayload(user))
    }

    override fun fireReceivePttOnEvent(user: UserProfile2) {
        sipManager.fireEvent(AcceptUserPayload(user))
    }

    override fun fireSendCamera(enabled: Boolean) {
        sipManager.fireEvent(AllowedPayload(enabled))
    }

    override fun fireSendMic(enabled: Boolean) {
        sipManager.fireEvent(CallPayload(enabled))
    }

    /**
     * IdleStateEvent and ResetEvent, from the two send-PTT methods, are registered only by
     * ActiveCallState. Any other state does nothing with them.
     */
    override fun fireSendPttOffEvent() {
        sipManager.fireEvent(IdleStateEvent())
    }

    override fun fireSendPttOnEvent() {
        sipManager.fireEvent(ResetEvent())
    }

    override fun fireStopRingingEvent(user: UserProfile2) {
    }

    /**
     * A null user means the whole call stops. GroupCallingState handles that case separately from
     * a single receiver leaving.
     */
    override fun fireStopEvent(user: UserProfile2?, outgoing: Boolean, emergency: Boolean) {
        sipManager.fireEvent(UserStateEvent(user, outgoing, emergency))
    }

    override fun fireIncomingCall(user: UserProfile2, real: Boolean) {
        sipManager.fireEvent(InitIcEvent(user))
    }

    /**
     * The order matters. The state is set first so that the UserStateEvent2 fired next reaches the
     * new IncomingCallState's AcceptCallerHandler rather than the previous state.
     */
    override fun fireIncomingAcceptEvent(caller: UserProfile2, userSetCallState: Boolean) {
        sipManager.setState(IncomingCallState(caller))
        sipManager.fireEvent(UserStateEvent2(caller))
    }

    override fun fireOutgoingCall(users: List<UserProfile2>, isEmergency: Boolean) {
        sipManager.fireEvent(UserListEvent(users))
    }

    /**
     * PingUserPayload is handled by RInitHandler in the finish state and by GroupCallingState's
     * ringing timeout.
     */
    override fun fireRinging(user: UserProfile2) {

        sipManager.fireEvent(PingUserPayload(user))
    }

    /**
     * NoopEventC is the event that ActiveCallState's 10-second timeout waits for.
     */
    override fun firePing(user: UserProfile2) {
        sipManager.fireEvent(NoopEventC(user))
    }

    override fun fireUpdateActiveUsersEvent(users: List<UserProfile2>) {
        sipManager.fireEvent(UsersEvent(users))
    }

    /**
     * The machine is stopped before the listeners are told, and outgoing calls are cancelled
     * before the PTVM call is started for the same users.
     */
    internal fun resetCallWithUsers(users: List<UserProfile2>) {
        sipManager.stop()
        handler.cancelFdxCallUsers(users)
        sipListener.cancelOutgoingCallUsers(users)
        sipListener.startCallForUsers(users, CallType.PTVM)
    }


    /**
     * Each call state extends this, so these four reactions to other calls' events hold in every
     * state of a running call.
     */
    open inner class BaseCallState(
        scheduler: Scheduler
    ) : State(scheduler) {

        init {
            event(ReceiveNewCallRequest::class) {
                handler.disconnect()
            }

            event(FdxCallStateMachine.EventIncomingCall::class) {
                handler.cancelCall(it.user)
            }


            event(PtvCallStateMachine.EventIncomingCall::class) {
                handler.endUserRinging(it.user)
            }

            event(CallEvent.OutgoingRinging::class) {
                handler.endUserCall(it.peer)
            }

        }


    }
    //region init
    object InitLogMessage : () -> String {
        override fun invoke(): String = "init"
    }
    //endregion
    //region stop
    object StopLogMessage : () -> String {
        override fun invoke(): String = "stop"
    }

    object ActiveStopLogMessage : () -> String {
        override fun invoke(): String = "SS stop"
    }
    //endregion

    // region IncomingCallState
    inner class IncomingCallState(val caller: UserProfile2) :
        BaseCallState(schedulerProvider.computationScheduler()) {

        /**
         * UserStateEvent2 reaches this state from fireIncomingAcceptEvent or fireAcceptEvent.
         * NoopEventB here means a user was removed, unlike in the other states.
         */
        init {
            onSet(IncomingSetupAction(this@PtvmCallManager, this))
            event(UserStateEvent::class, IncomingStopHandler(this@PtvmCallManager, this))
            event(UserStateEvent2::class, AcceptCallerHandler(this@PtvmCallManager, this))
            event(CameraEvent::class, CameraRecvHandler(this@PtvmCallManager))
            event(MicEvent::class, ChannelEventHandler(this@PtvmCallManager))
            event(UserPttEvent::class, ChannelPrepareHandler(this@PtvmCallManager, this))
            event(NoopEventB::class, UserRemovedHandler(this@PtvmCallManager, this))
        }
    }
    // endregion

    inner class GroupCallingState(private val receivers: List<UserProfile2>) :
        BaseCallState(schedulerProvider.computationScheduler()) {
        /** The call's channel prepared before the ringing, kept for OutgoingCallState. */
        private var prepared: UserPttEvent? = null

        init {
            // Only the latest UserPttEvent is kept, and a later one overwrites an earlier one.
            event(UserPttEvent::class) { prepared = it }
            onSet(UsersSetAction(this@PtvmCallManager, receivers))
            event(UserStateEvent::class) { e ->
                log(OcEventStopLog)

                // An event naming someone outside this call is ignored. The check relies on
                // UserProfile2 equality.
                if (e.user != null && !receivers.contains(e.user)) {
                    return@event
                }

                // With no user, the whole group call ends. The machine stops, FDX calls to all
                // receivers are cancelled, and the listener is notified with all receivers.
                if (e.user == null) {


                    sipManager.stop()
                    handler.cancelFdxCallUsers(receivers)

                    notifyListenerActiveUsers(sipListener, receivers)

                } else {
                    // At most one branch runs. For example, outgoing=true with emergency=true
                    // reports busy only. If both flags are false, only this log line is written.
                    log(CancelRingingLog(e.outgoing, e.emergency))

                    if (e.outgoing) {
                        sipListener.busyOutgoingCall(e.user)
                        notifyListenerActiveUsers(sipListener, listOf(e.user))
                    } else if (e.emergency) {
                        sipListener.rejectOutgoingCall(e.user)
                        notifyListenerActiveUsers(sipListener, listOf(e.user))
                    }

                }
            }
            // Waits up to 5 seconds for ringing. Ringing only from one of the receivers moves the
            // call to OutgoingCallState; ringing from anyone else is just logged. If nothing
            // arrives in time, ApplyUsersTask runs.
            timeout(
                5,
                TimeUnit.SECONDS,
                PingUserPayload::class,
                    {
                        log(RingingLogMessage(receivers, it))
                        if (receivers.contains(it.user)) {
                            sipManager.setState(
                                OutgoingCallState(receivers)
                            )
                            // This is fired after setState, so the new OutgoingCallState's
                            // ChannelAcceptHandler receives the channel prepared while ringing. If
                            // none arrived, nothing is re-fired.
                            prepared?.let { sipManager.fireEvent(it) }
                        }
                    }
                ,
                ApplyUsersTask(this@PtvmCallManager, receivers)
            )

            event(NoopEventB::class, GsmCallHandler(this@PtvmCallManager, receivers))


            event(NoopEventA::class, EmergencyCallHandler(this@PtvmCallManager, receivers))

        }

    }


    inner class OutgoingCallState(val receivers: List<UserProfile2>) :
        BaseCallState(schedulerProvider.computationScheduler()) {

        init {
            // This runs when the state object is built, which is before sipManager.setState
            // installs it.
            log(ReceiversInitLog(this))
            // A UserStateEvent2 within 5 seconds goes to AcceptHandler. Otherwise
            // ReceiverTimeoutAction runs.
            timeout(
                5, TimeUnit.SECONDS,
                UserStateEvent2::class,
                AcceptHandler(this@PtvmCallManager, this),
                ReceiverTimeoutAction(this@PtvmCallManager, this)
            )
            event(UserStateEvent::class,
                StopEventHandler(this@PtvmCallManager, this))
            event(UserStateEvent2::class, AcceptEventHandler(this@PtvmCallManager, this))

            event(UserPttEvent::class, ChannelAcceptHandler(this, this@PtvmCallManager))

            event(NoopEventB::class, UsersUpdateHandler(this@PtvmCallManager, this))

            event(PtvCallStateMachine.EventEmergencyCall::class,
                EmergencyCallEventHandler(this@PtvmCallManager, this))
        }
    }

    inner class ActiveCallState(list: List<UserProfile2>, isOutgoing: Boolean) :
        BaseCallState(schedulerProvider.computationScheduler()) {

        /**
         * This is a mutable copy. The PTT handlers below remove from it, while list keeps the
         * starting participants for the other handlers.
         */
        var users: MutableList<UserProfile2> = list.toMutableList()

        init {

            // PingScheduler gets the original list, not users.
            onSet(PingScheduler(this@PtvmCallManager, isOutgoing, this, list))

            event(EmptyUserPayload::class,
                RestoreCallHandler(this@PtvmCallManager, isOutgoing))
            event(UserStateEvent::class, PingEventHandler(this@PtvmCallManager, list, isOutgoing, this))

            // Each 10-second wait ends in NoOpHandler if a NoopEventC (from firePing) arrives in
            // time. If none does, UsersSyncAction runs.
            timeout(
                10, TimeUnit.SECONDS,
                NoopEventC::class,
                NoOpHandler,
                UsersSyncAction(this@PtvmCallManager, list)
            )

            event(UsersEvent::class, UsersChangedHandler(this@PtvmCallManager, this))


            // remove drops the first matching entry and does nothing if the current user is
            // absent. For example, [A, B, me] becomes [A, B] before it is logged and passed on.
            event(ResetEvent::class) { i ->
                users.remove(getCurrentUser())
                log(SendPttOnLog(users))
                handler.notifyUsersLeft(users)
            }


            event(IdleStateEvent::class) { t ->
                users.remove(getCurrentUser())
                log(SendPttOffLogMessage(users))
                handler.notifyUsersJoined(users)

            }


            event(AcceptUserPayload::class, PttRecvHandler(this@PtvmCallManager))

            // This comes from fireReceivePttOffEvent and disconnects just that user.
            event(StopUserPayload::class) { s: StopUserPayload ->
                log(PttOffLogMessage)
                sipListener.disconnectUser(s.user)
            }


            event(AllowedPayload::class) { y: AllowedPayload ->
                log(SendCameraLogMessage)

                // Only the starting list is used, minus the local user. For example, list [me, A,
                // B] with allowed=true calls cameraOn for A and B by their userId.
                list.filter { user -> user != getCurrentUser() }.forEach { user ->
                    if (y.allowed) {
                        handler.callNotificationRepository.cameraOn(user.userId)
                    } else {
                        handler.callNotificationRepository.cameraOff(user.userId)
                    }
                }

            }

            event(CameraEvent::class, CameraEventHandler(this@PtvmCallManager))

            event(CallPayload::class, ApplyUsersFilterHandler(this@PtvmCallManager, list))
            event(MicEvent::class, MicEventHandler(this@PtvmCallManager))

            // isOutgoing and the original list are passed on, as they are to PingScheduler and
            // PingEventHandler.
            event(NoopEventB::class, PttRelayHandler(this@PtvmCallManager, isOutgoing, list))
        }

        /**
         * One receiver left the active call: busy is reported before reject, as in
         * GroupCallingState.
         */
        fun stopRingingInternal(user: UserProfile2, busy: Boolean, reject: Boolean) {
            log(CancelRingingLog(busy, reject))
            // If both flags are false, only the log line is written.
            if (busy) {
                sipListener.busyOutgoingCall(user)
                notifyListenerActiveUsers(sipListener, listOf(user))
            } else if (reject) {
                sipListener.rejectOutgoingCall(user)
                notifyListenerActiveUsers(sipListener, listOf(user))
            }
        }

        override fun stop() {
            log(ActiveStopLogMessage)

            super.stop()

            // endCall for the local user runs after the base State's stop has returned.
            sipListener.endCall(getCurrentUser())
        }

    }

}
