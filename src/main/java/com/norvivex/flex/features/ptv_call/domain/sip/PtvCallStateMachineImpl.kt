/*
 * Runs a PTV call as a set of session states inside the state machine owned by sipManager, with
 * the public fire methods turning outside calls into events on that machine. Construction
 * registers a finish state under TAG that waits for an outgoing call, an incoming call or a
 * ringing event. That state then moves to SessionOutgoingCall, SessionIncomingRinging or
 * SessionOutgoingRinging, and accept or channel-prepared events lead on to SessionStarted. Each
 * session state leaves through stopOutgoingCall or stopIncomingCall, which stop the holder and
 * cancel the peers on handler. BaseSessionState adds handlers so that another incoming call or new
 * call request ends the current session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachine
import app.call.control.CallStateMachineHolder
import app.call.control.CallStateStore
import app.call.control.CallType
import app.call.control.CallUserNotifier
import app.call.flow.ReceiveNewCallRequest
import app.call3.CallUserController
import app.call3.DynamicCallController
import app.callevents.CallEvent
import app.config.UserProfile2
import app.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import logging.logDebug
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachine.*

class PtvCallStateMachineImpl(
    internal val handler: CallUserNotifier,
    internal val sipManager: CallStateMachineHolder,
    internal val sipListener: CallStateStore,
    internal val callConnectionRepository: DynamicCallController,
    internal val callUserRepository: CallUserController,
    private val schedulerProvider: SchedulerProvider
) : PtvCallStateMachine {

    companion object {
        /**
         * Key for the finish state; init adds it and stop() removes it under this same key, so
         * both must keep using TAG.
         */
        private const val TAG = "PtvCallStateMachineImpl"

        const val DYNAMIC_CHANNEL_NAME = "ptv call #"

        const val RINGING_TIMEOUT_IN_SECONDS: Long = 5

        /**
         * Used for two timeouts: SessionOutgoingCall waiting for EventRinging and
         * SessionOutgoingRinging waiting for EventAccept.
         */
        const val CALL_TIMEOUT_IN_SECONDS: Long = 5

        /**
         * SessionStarted multiplies this by 5, so a started call ends after 10 s without an
         * EventPing.
         */
        const val PING_INTERVAL_IN_SECONDS: Long = 2
    }

    init {
        log { "init" }
        // The finish state is the idle state of the shared machine; among the handlers registered
        // here, only the three events below lead out of it.
        val stateMachine = sipManager.stateMachine

        stateMachine.addFinishState(TAG) { sessionState ->
            sessionState.onSet {

            }

            sessionState.event(EventOutgoingCall::class) {
                log { "init OC users=${it.users}" }
                // Goes to SessionOutgoingCall with the full receiver list, which starts that
                // state's 5 s wait for ringing.
                setOutgoingCallState(it.users)
            }

            sessionState.event(EventIncomingCall::class) {
                log { "init IC caller=${it.user.userId}" }
                setIncomingRingingState(it.user)
            }

            sessionState.event(EventRinging::class) {
                log { "init ringing from ${it.user.userId}" }
                // A ringing event while idle skips SessionOutgoingCall and goes straight to
                // outgoing ringing, with only the ringing user as the receiver list.
                setOutgoingRingingState(listOf(it.user))
            }
        }
    }

    internal fun getCurrentUser(): UserProfile2 {
        // Read again on each call, so every log line carries whoever is the current user at that
        // moment.
        return callUserRepository.getCurrentUser()
    }

    fun log(msg: () -> String): Int {
        // Prefixes the message with the current user id, for example "[42] stop", and returns
        // whatever Int logDebug returns; msg runs only inside logDebug's lambda.
        return logDebug { "[${getCurrentUser().userId}] ${msg()}" }
    }

    internal fun stopByHigherPriorityCall(users: List<UserProfile2>) {
        // Another call takes over: the holder is stopped first so the session is left, then the
        // users are cancelled on handler and listener and passed to registerMissedCall.
        sipManager.stop()
        handler.cancelFdxCallUsers(users)
        sipListener.cancelOutgoingCallUsers(users)
        registerMissedCall(sipListener, users)
    }

    internal fun registerMissedCall(listener: CallStateStore, users: List<UserProfile2>) {
        // Passes the users to startCallForUsers with CallType.PTV; it is called after reject, busy
        // and preemption.
        listener.startCallForUsers(users, CallType.PTV)
    }

    inner class SessionOutgoingCall(
        receivers: List<UserProfile2>,
        timerScheduler: Scheduler = schedulerProvider.computationScheduler()
    ) : BaseSessionState(timerScheduler) {

        /**
         * Kept as a property so announce() can reach the receivers after construction.
         */
        private val callReceivers = receivers

        /**
         * Tells the call's listener again that this outgoing call was initiated, so a call screen that
         * was not open takes it up (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = sipListener.initiateOutgoingCall(callReceivers, true)

        init {
            onSet {
                log { "SessionOutgoingCall receivers: ${receivers.map { it.userId }}" }
            }
            // The receivers are called and the call's listener is told (as FDX's OutgoingCallSetAction).
            onSet(OutgoingCallStarted(this@PtvCallStateMachineImpl, receivers))

            event(EventStop::class) {
                // reject is tested before busy, so a stop with both flags counts as a rejection;
                // with neither flag only the stop below runs.
                it.user?.let { user -> receiverCancelRinging(user, it.reject, it.busy) }
                stopOutgoingCall(receivers)
            }

            // If EventRinging arrives within 5 s, the first lambda moves to outgoing ringing with
            // every receiver; otherwise the second lambda ends the call.
            timeout(CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, EventRinging::class, {
                setOutgoingRingingState(receivers)
            }, {
                log { "Internet problems" }
                stopOutgoingCall(receivers)
            })

            // A GSM call ends the PTV call outright instead of queuing behind it.
            event(EventGsmCall::class) {
                log { "GSM Call received" }
                stopOutgoingCall(receivers)
            }

            event(EventEmergencyCall::class) {
                log { "EmergencyCall" }
                stopOutgoingCall(receivers)
            }
        }

        /**
         * Notifies the listener of one receiver's reject or busy and records it as missed; the
         * caller still stops the whole call afterwards.
         */
        internal fun receiverCancelRinging(user: UserProfile2, rejected: Boolean, busy: Boolean) {
            log {
                "Cancel [rejected=$rejected, busy=$busy]"
            }
            if (rejected) {
                sipListener.rejectOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            } else if (busy) {
                sipListener.busyOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            }
        }

    }

    inner class SessionOutgoingRinging(
        val receivers: List<UserProfile2>,
        timerScheduler: Scheduler = schedulerProvider.computationScheduler()
    ) : BaseSessionState(timerScheduler) {

        /**
         * Tells the call's listener again that this outgoing call was initiated, so a call screen that
         * was not open takes it up (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = sipListener.initiateOutgoingCall(receivers, true)

        init {
            // Logged from init, not onSet, so this line appears when the state object is built.
            log { "SessionOutgoingRinging receivers: ${receivers.map { it.userId }}" }
            // Waits 5 s for EventAccept. Accept asks for the call channel here, and the move to the started state
            // comes from EventChannelPrepared.
            timeout(CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, EventAccept::class, {
                log { "SessionOutgoingRinging receivers: ${receivers.map { it.userId }} answered in time" }
            }, {
                log { "Timeout, stop dynamic channel" }
                stopOutgoingCall(receivers)
            })

            event(EventStop::class) {
                log { "SessionOutgoingRinging receivers: ${receivers.map { it.userId }}" +
                        ", currentUser: ${getCurrentUser().userId}" }
                // Same reject-before-busy rule as SessionOutgoingCall; a stop without a user skips
                // straight to ending the call.
                it.user?.let { user ->
                    if (it.reject) {
                        sipListener.rejectOutgoingCall(user)
                        registerMissedCall(sipListener, listOf(user))
                    } else if (it.busy) {
                        sipListener.busyOutgoingCall(user)
                        registerMissedCall(sipListener, listOf(user))
                    }
                }
                stopOutgoingCall(receivers)
            }

            event(EventAccept::class) {
                log { "SessionOutgoingRinging: ${receivers.map { it.userId }} accepted us" }
                // Accept only asks the listener to send the call; the state stays in ringing until
                // EventChannelPrepared arrives.
                sipListener.sendCall(receivers, true)
            }

            event(EventChannelPrepared::class) {
                log {
                    "SessionOutgoingRinging, EventChannelPrepared receivers: ${receivers.map { it.userId }}" +
                            ", currentUser: ${getCurrentUser().userId}"
                }
                // The calling side enters SessionStarted with fullDuplex true, while the answering
                // side, from SessionIncomingRinging, uses false.
                setStartedState(receivers, true)
            }

            event(EventGsmCall::class) {
                log { "GSM Call received" }
                stopOutgoingCall(receivers)
            }

            event(EventEmergencyCall::class) {
                log { "EmergencyCall" }
                stopOutgoingCall(receivers)
            }
        }
    }

    inner class SessionIncomingRinging(
        val caller: UserProfile2,
        timerScheduler: Scheduler = schedulerProvider.computationScheduler()
    ) : BaseSessionState(timerScheduler) {

        /**
         * Tells the call's listener again about this incoming call, so a call screen that was not open
         * takes it up (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = sipListener.incomingCall(caller)

        init {
            onSet {
                log { "SessionIncomingRinging caller: ${caller.userId}" }
            }
            // The caller hears it ring and the call is taken at once (as PTVM's IncomingSetupAction).
            onSet(IncomingRingingStarted(this@PtvCallStateMachineImpl, this))

            event(EventStop::class) {
                log { "SessionIncomingRinging: cancel" }
                stopIncomingCall(caller)
            }

            event(EventAccept::class) {
                log { "SessionIncomingRinging: acceptCall from ${caller.userId}" }
                // Accepting makes the caller the only user of the started call, in the mode with
                // fullDuplex false.
                setStartedState(listOf(caller), false)
            }

            // Camera, mic and channel-prepared events are only logged here; they change state only
            // once SessionStarted handles them.
            event(EventRecvCamera::class) {
                log { "SessionIncomingRinging: Peer is trying to send Camera" }
            }

            event(EventRecvMic::class) {
                log { "SessionIncomingRinging: Peer is trying to send Mic" }
            }

            event(EventChannelPrepared::class) {
                log { "SessionIncomingRinging, EventChannelPrepared caller: ${caller.userId}" }
            }

            event(EventGsmCall::class) {
                log { "GSM Call received" }
                stopIncomingCall(caller)
            }
        }

        /**
         * Stops the holder before cancelling the one user on handler, the same order as
         * stopOutgoingCall.
         */
        internal fun stopIncomingCall(currentUser: UserProfile2) {
            sipManager.stop()
            handler.cancelFdxCallUser(currentUser)
        }
    }

    inner class SessionStarted(
        users: List<UserProfile2>,
        fullDuplex: Boolean,
        timerScheduler: Scheduler = schedulerProvider.computationScheduler()
    ) : BaseSessionState(timerScheduler) {

        init {
            onSet {
                log { "SessionStarted users: ${users.map { it.userId }}, fullDuplex=$fullDuplex" }
            }
            // actionSet builds the entry action from the duplex flag, this state and the users, so
            // a restore through setStartedState runs it again.
            onSet(actionSet(this@PtvCallStateMachineImpl, fullDuplex, this, users))

            // Re-enters the started state with the same users and duplex mode. The new state
            // instance restarts the ping timeout.
            event(EventRestoreCall::class) {
                setStartedState(users, fullDuplex)
            }

            event(EventStop::class) {
                log { "SessionStarted: stop, fullDuplex=$fullDuplex" }
                it.user?.let { user -> receiverCancelRinging(user, it.reject, it.busy) }
                stopOutgoingCall(users)
            }

            // The first lambda is empty; the call ends only when no EventPing comes within 10 s (2
            // × 5).
            timeout(PING_INTERVAL_IN_SECONDS * 5, TimeUnit.SECONDS, EventPing::class, {
            }, {
                log { "Ping timeout" }
                stopOutgoingCall(users)
            })

            event(EventRecvPttOn::class) {
                log { "Receive EventRecvPttOn" }
                // A new handler is built for each event and invoked with it at once, so no handler
                // state survives between PTT events.
                PttOnHandler(this@PtvCallStateMachineImpl)(it)
            }

            event(EventRecvPttOff::class) {
                log { "Receive EventRecvPttOff" }
                PttOffHandler(this@PtvCallStateMachineImpl)(it)
            }

            event(EventSendCamera::class) {
                log { "EventSendCamera send req" }
                CameraSendHandler(this@PtvCallStateMachineImpl, users)(it)
            }

            event(EventRecvCamera::class) {
                log { "EventRecvCamera receive req" }
                // A peer's camera request is answered by firing EventSendCamera(true) back into
                // the same machine, which this state then passes to CameraSendHandler if it is
                // still current.
                sipManager.fireEvent(EventSendCamera(true))

            }

            event(EventSendMic::class) {
                log { "EventSendMic send req" }
                actionSendMic(this@PtvCallStateMachineImpl, users)(it)
            }

            event(EventRecvMic::class) {
                log { "EventRecvMic receive req" }
                // Mirrors the camera case: the peer's mic request comes back as EventSendMic(true)
                // and goes through actionSendMic.
                sipManager.fireEvent(EventSendMic(true))

            }

            event(EventGsmCall::class) {
                log { "GSM Call received, fullDuplex=$fullDuplex" }
                stopOutgoingCall(users)
            }
        }

        /**
         * Runs the base stop first, then tells the listener the call ended for the current user,
         * not for the peers.
         */
        override fun stop() {
            log { "SessionStarted stop" }
            super.stop()
            sipListener.endCall(getCurrentUser())
        }

        // ------------------ Logic -------------------------------------------------------------

        internal fun receiverCancelRinging(user: UserProfile2, rejected: Boolean, busy: Boolean) {
            log {
                "Cancel [rejected=$rejected, busy=$busy]"
            }
            if (rejected) {
                sipListener.rejectOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            } else if (busy) {
                sipListener.busyOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            }
        }
    }

    internal fun setOutgoingCallState(users: List<UserProfile2>) {
        // Each setter builds a new state instance, so its timeouts and onSet actions start afresh
        // on every entry.
        sipManager.setState(SessionOutgoingCall(users))
    }

    internal fun setOutgoingRingingState(users: List<UserProfile2>) {
        sipManager.setState(SessionOutgoingRinging(users))
    }

    internal fun setIncomingRingingState(user: UserProfile2) {
        sipManager.setState(SessionIncomingRinging(user))
    }

    internal fun setStartedState(users: List<UserProfile2>, fullDuplex: Boolean) {
        sipManager.setState(SessionStarted(users, fullDuplex))
    }

    // -------------- Public methods -----------------------------------------------------------

    override fun stop() {
        log { "stop" }
        val stateMachine = sipManager.stateMachine
        // The finish state is removed first, so the idle handlers no longer start a new call once
        // this machine is stopped.
        stateMachine.removeFinishState(TAG)

        // All four branches stop the holder; in any other state, including the finish state, the
        // holder is left as it is.
        when (sipManager.getState()) {
            is SessionOutgoingRinging -> sipManager.stop()
            is SessionStarted -> sipManager.stop()
            is SessionIncomingRinging -> sipManager.stop()
            is SessionOutgoingCall -> sipManager.stop()
        }
    }

    override fun getHandler(): CallUserNotifier {
        return handler
    }

    override fun getListener(): CallStateStore {
        return sipListener
    }

    override fun getCurrentStateObservable(): Observable<State> {
        return sipManager.getCurrentStateObservable()
    }

    override fun fire(event: StateEvent) {
        sipManager.fireEvent(event)
    }

    override fun fireOutgoingCall(receivers: List<UserProfile2>, isReestablish: Boolean) {
        sipManager.fireEvent(EventOutgoingCall(receivers))
    }

    override fun fireIncomingCall(user: UserProfile2, isReestablish: Boolean) {
        sipManager.fireEvent(EventIncomingCall(user))
    }

    override fun fireIncomingAcceptEvent(caller: UserProfile2, isReestablish: Boolean) {
        // enter the incoming ringing state before the accept event is handled
        setIncomingRingingState(caller)
        // The state is set directly rather than through an event, so it replaces whatever state is
        // current; the accept then leads to SessionStarted with fullDuplex false.
        sipManager.fireEvent(EventAccept(caller))
    }

    override fun fireAcceptEvent(currentUser: UserProfile2?) {
        sipManager.fireEvent(EventAccept(currentUser))
    }

    override fun fireRinging(user: UserProfile2) {
        sipManager.fireEvent(EventRinging(user))
    }

    override fun fireSendMic(isOn: Boolean) {
        sipManager.fireEvent(EventSendMic(isOn))
    }

    override fun fireReceiveMicOnEvent(user: UserProfile2) {
        sipManager.fireEvent(EventRecvMic(user, true))
    }

    override fun fireReceiveMicOffEvent(user: UserProfile2) {
        sipManager.fireEvent(EventRecvMic(user, false))
    }

    override fun fireSendCamera(isOn: Boolean) {
        sipManager.fireEvent(EventSendCamera(isOn))
    }

    override fun fireReceiveCameraOnEvent(user: UserProfile2) {
        sipManager.fireEvent(EventRecvCamera(user, true))
    }

    override fun fireReceiveCameraOffEvent(user: UserProfile2) {
        sipManager.fireEvent(EventRecvCamera(user, false))
    }

    override fun firePong(user: UserProfile2) {
    }

    override fun firePing(user: UserProfile2) {
        // Each ping reaches SessionStarted, whose 10 s timeout ends the call when pings stop.
        sipManager.fireEvent(EventPing(user))
    }

    override fun fireReceivePttOnEvent(user: UserProfile2) {
        sipManager.fireEvent(EventRecvPttOn(user))
    }

    override fun fireReceivePttOffEvent(user: UserProfile2) {
        sipManager.fireEvent(EventRecvPttOff(user))
    }

    override fun fireSendPttOnEvent() {
    }

    override fun fireSendPttOffEvent() {
    }

    override fun fireStopEvent(currentUser: UserProfile2?, fullDuplex: Boolean, languageChanged: Boolean) {
        // The flags travel inside EventStop; the session states decide from its user, reject and
        // busy fields what to report before stopping.
        sipManager.fireEvent(EventStop(currentUser, fullDuplex, languageChanged))
    }

    override fun fireUpdateActiveUsersEvent(users: List<UserProfile2>) {
    }

    override fun fireChannelPreparedEvent(receiver: UserProfile2) {
        // Drives SessionOutgoingRinging into SessionStarted; SessionIncomingRinging only logs it.
        sipManager.fireEvent(EventChannelPrepared(receiver))
    }

    override fun fireGsmCall() {
        sipManager.fireEvent(EventGsmCall())
    }

    override fun fireStopRingingEvent(user: UserProfile2) {
    }

    override fun fireEmergencyCall() {
        sipManager.fireEvent(EventEmergencyCall())
    }

    internal fun stopOutgoingCall(receivers: List<UserProfile2>) {
        // Common exit for the outgoing and started states: stops the holder, then cancels every
        // receiver at once on handler.
        sipManager.stop()
        handler.cancelFdxCallUsers(receivers)
    }

    // ------------------ State Holder ----------------------------------------------------------

    open inner class BaseSessionState(
        timerScheduler: Scheduler
    ) : State(timerScheduler) {
        /**
         * Every session state inherits these handlers, so any of the events below ends it as a
         * preemption through stopByHigherPriorityCall.
         */
        init {
            event(ReceiveNewCallRequest::class) {
                log { "BaseSessionState: new call request" }
                // listOfNotNull turns a null user into an empty list, so the session still stops
                // and no user is cancelled.
                stopByHigherPriorityCall(listOfNotNull(it.user))
            }

            // An incoming full-duplex call from the other state machine also ends this PTV
            // session.
            event(FdxCallStateMachine.EventIncomingCall::class) {
                log { "FdxCallStateMachine.StateStarted: Peer is calling us" }
                stopByHigherPriorityCall(listOf(it.user))
            }

            event(EventIncomingCall::class) {
                log { "BaseSessionState: Peer is calling us" }
                // While idle, EventIncomingCall starts ringing, but inside a session it ends the
                // current call and records the new caller as missed.
                stopByHigherPriorityCall(listOf(it.user))
            }

            event(CallEvent.OutgoingRinging::class) {
                log { "BaseSessionState: receive OutgoingRinging" }
                // An outgoing ringing event from the call events also ends the session, with the
                // peer as the affected user.
                stopByHigherPriorityCall(listOf(it.peer))
            }
        }
    }

}
