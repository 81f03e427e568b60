/*
 * Drives a full-duplex call through its states, each held by sipManager. From the idle finish
 * state, an outgoing or incoming call event enters SessionOutgoingCall or SessionIncomingRinging.
 * The outgoing side moves to SessionOutgoingRinging once a ring arrives, and both sides reach
 * SessionStarted after an accept and a channel preparation have both been seen. Outside callers
 * mostly go through the fire* methods, which wrap their arguments in events for sipManager, so the
 * current state decides what each event does. Every state is an inner class sharing the
 * constructor's collaborators: sipListener records call progress and missed calls, handler shows
 * or cancels user notifications, and sipManager.stop() is called to end a session. Timers on each
 * state turn a missing ring, accept, pong or ping into a cancellation or a fallback state.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.call.control.CallStateMachineHolder
import app.call.control.CallStateStore
import app.call.control.CallType
import app.call.control.CallUserNotifier
import app.callevents.CallEvent
import app.call.flow.ReceiveNewCallRequest
import app.call3.CallUserController
import app.call3.DynamicCallController
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachine
import download.EventBus
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachine.*
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.rx.SchedulerProvider
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import app.config.UserProfile2
import java.util.concurrent.TimeUnit

/**
 * Each session state below is an inner class, so it reads these collaborators directly and builds
 * its action handlers with this instance; fresh state objects are created by the set*State helpers
 * and handed to sipManager.
 */
class FdxCallStateMachineImpl(
    internal val handler: CallUserNotifier,
    internal val sipManager: CallStateMachineHolder,
    internal val sipListener: CallStateStore,
    internal val callConnectionRepository: DynamicCallController,
    internal val callUserRepository: CallUserController,
    internal val schedulerProvider: SchedulerProvider,
) : FdxCallStateMachine {
    override fun getListener(): CallStateStore = sipListener

    override fun getHandler(): CallUserNotifier = handler

    init {
        logWithUserPrefix { "FDX CALL INITIALIZED." }

        // Registers the handlers of the machine's finish (idle) state under TAG; stop() removes
        // them by the same TAG, so after stop() these idle reactions no longer open a new call.
        sipManager.stateMachine.addFinishState(TAG) { active ->
            active.onSet {
                EventBus.log { "FDX CALL STARTED." }
            }

            // From idle, an outgoing call event opens SessionOutgoingCall with the event's
            // receivers and directness.
            active.event(EventOutgoingCall::class) { event ->
                setOutgoingCallState(event.users, event.direct)
            }

            // From idle, an incoming call event opens SessionIncomingRinging for the event's user.
            active.event(EventIncomingCall::class) { event ->
                setIncomingRingingState(event.user, event.direct)
            }

            // A ring while idle has no outgoing call to attach to, so it is only logged and the
            // missed-call notifications are refreshed.
            active.event(EventRinging::class) {
                logWithUserPrefix { "CallStateMachine: Can't set state OutgoingRinging, no outgoing call." }
                sipListener.updateMissedCallsNotifications()
            }
        }
    }

    // =========================================================================
    // State definitions
    // =========================================================================

    open inner class BaseSessionState(timerScheduler: Scheduler) : State(timerScheduler) {
        /**
         * Reactions shared by every session state: a new call request, a PTV incoming call and an
         * outgoing ringing event are only logged, while another FDX incoming call is recorded
         * through registerMissedCall for its user. Subclass init blocks run after this one and add
         * their own handlers.
         */
        init {
            event(ReceiveNewCallRequest::class) {
                logWithUserPrefix { "New call request during FDX call: $it" }
            }
            event(EventIncomingCall::class) { event ->
                registerMissedCall(sipListener, event.user)
            }
            event(PtvCallStateMachine.EventIncomingCall::class) {
                logWithUserPrefix { "PTV call during FDX call: $it" }
            }
            event(CallEvent.OutgoingRinging::class) {
                logWithUserPrefix { "Outgoing ringing during FDX call: $it" }
            }
        }
    }

    /**
     * Звонок входящий, он должен быть принят, отклонен или иметь пропущенный вызов
     */
    inner class SessionIncomingRinging(
        internal val caller: UserProfile2,
        internal val direct: Boolean = false,
        internal val skip: Boolean = false,
        timerScheduler: Scheduler = schedulerProvider.computationScheduler(),
    ) : BaseSessionState(timerScheduler) {

        /**
         * Tells the call's listener again about this incoming call, so a call screen that was not open
         * takes it up (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = sipListener.incomingCall(caller)

        /**
         * Accept and channel preparation may arrive in either order; these two flags let whichever
         * comes second start the session.
         */
        internal var isCallAccepted: Boolean = false
        internal var isChannelPrepared: Boolean = false

        init {
            onSet {
                logWithUserPrefix { "Incoming ringing from ${caller.userId}, direct: $direct, skip: $skip." }
                // Refreshed on entry so the missed-call notifications take the newly ringing call
                // into account.
                sipListener.updateMissedCallsNotifications()
            }
            // The caller hears it ring (a direct call is answered at once) and the call's listener is told.
            onSet(IncomingRingingStart(this@FdxCallStateMachineImpl, this))

            // Any stop event ends the ringing, whatever its user field, and the caller gets a
            // reject notice.
            event(EventStop::class) {
                cancelIncomingRinging(caller)
            }

            // Directness is sticky: the new state is direct if either call was direct. Before
            // acceptance, a repeated call from the caller is only logged; after it (the caller's
            // channel), the new state is accepted too.
            event(EventIncomingCall::class) { event ->
                val callDirectly = event.direct || direct
                // Example: ringing was opened non-direct and accepted, then the caller calls again
                // as direct; callDirectly is true, and fireIncomingAcceptEvent replaces this state
                // with a new direct, skipped one and accepts it at once.
                if (isCallAccepted) {
                    fireIncomingAcceptEvent(caller, callDirectly)
                    logWithUserPrefix { "Another call from ${caller.userId}/${callDirectly}). Set incoming state" }
                } else {
                    logWithUserPrefix { "Another call from ${caller.userId}/${callDirectly}). Ignore" }
                }
            }

            // Waits up to 30 s for an accept; the first block runs on accept, the second when the
            // wait runs out. Example: channel prepared at 3 s, accept at 10 s: isChannelPrepared
            // is already true, so the session starts here. With the accept first, the
            // EventChannelPrepared handler below starts it instead.
            timeout(RINGING_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, EventAccept::class, {
                logWithUserPrefix { "IncomingRing: ${caller.userId} accept true, isChannelPrepared = $isChannelPrepared" }
                isCallAccepted = true
                if (isChannelPrepared) {
                    // Starts the session with this state's directness and skip; the accept handler
                    // below still runs afterwards with this ringing state object.
                    setStartedState(users = listOf(caller), direct = direct, skip = skip)
                }
                // The accept is handed on too (the user's own accept tells the caller).
                IncomingRingingAcceptHandler(this@FdxCallStateMachineImpl, this)(it)
            }, {
                logWithUserPrefix { "IncomingRing: ${caller.userId} accept false." }
                cancelIncomingRingingByTimeout(caller)
            })

            event(EventChannelPrepared::class) {
                logWithUserPrefix { "IncomingRing: ${caller.userId} prepared channel, isCallAccepted = $isCallAccepted" }
                // Set even before an accept, so that a later accept in the timeout block can start
                // the session.
                isChannelPrepared = true
                if (isCallAccepted) {
                    setStartedState(users = listOf(caller), direct = direct, skip = skip)
                }
            }

            // A GSM call takes priority: the ringing stops and the caller is told of a reject.
            event(EventGsmCall::class) {
                logWithUserPrefix { "GSM call. Rejected incoming call to Norvivex call with $caller." }

                cancelIncomingRingingByHigherPriorityCall(caller)
            }

            // An emergency call rejects the incoming call with the same steps as a GSM call; the
            // outgoing states instead keep their call on emergency.
            event(EventEmergencyCall::class) {
                logWithUserPrefix { "Emergency call. Rejected incoming call." }

                cancelIncomingRingingByHigherPriorityCall(caller)
            }
        }

        /**
         * Stops the session, sends the caller a reject notification, records the rejection with
         * the listener and refreshes missed-call notifications; the steps match
         * cancelIncomingRinging.
         */
        internal fun cancelIncomingRingingByHigherPriorityCall(user: UserProfile2) {
            sipManager.stop()
            handler.notifyUser(user, reject = true)
            sipListener.rejectIncomingCall(user)
            sipListener.updateMissedCallsNotifications()
        }

        /**
         * Used when the 30 s accept wait expires: unlike the reject paths, it cancels the ringing
         * notification instead of notifying the caller of a reject.
         */
        internal fun cancelIncomingRingingByTimeout(user: UserProfile2) {
            sipManager.stop()
            handler.cancelFdxRingingUser(user)
            sipListener.rejectIncomingCall(user)
            sipListener.updateMissedCallsNotifications()
        }

        /**
         * Stops the session and cancels the user's FDX call notification, then reports the user
         * through acceptCaller rather than rejectIncomingCall, and refreshes missed-call
         * notifications.
         */
        internal fun cancelIncomingRingingByPingTimeout(user: UserProfile2) {
            sipManager.stop()
            handler.cancelFdxCallUser(user)
            sipListener.acceptCaller(user)
            sipListener.updateMissedCallsNotifications()
        }

        /**
         * Runs on any EventStop while ringing in.
         */
        internal fun cancelIncomingRinging(user: UserProfile2) {
            sipManager.stop()
            handler.notifyUser(user, reject = true)
            sipListener.rejectIncomingCall(user)
            sipListener.updateMissedCallsNotifications()
        }
    }

    /**
     * Звонок исходящий, он должен быть принят, отклонен или иметь пропущенный вызов
     */
    inner class SessionOutgoingCall(
        val receivers: List<UserProfile2>,
        val direct: Boolean = false,
        timerScheduler: Scheduler = schedulerProvider.computationScheduler(),
    ) : BaseSessionState(timerScheduler) {

        /**
         * Tells the call's listener again that this outgoing call was initiated, so a call screen that
         * was not open takes it up (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = sipListener.initiateOutgoingCall(receivers, direct)

        /**
         * A mutable copy: receivers keeps the full list for cancel and missed-call reports, while
         * this list shrinks as each receiver drops out.
         */
        internal var activeReceivers = receivers.toMutableList()

        init {
            onSet {
                logWithUserPrefix { "State: start outgoing call to receivers($receivers*, direct: $direct)." }
            }
            // The receivers are called and the call's listener is told.
            onSet(OutgoingCallSetAction(this@FdxCallStateMachineImpl, this))

            // Waits 5 s for a ring. A ring moves to SessionOutgoingRinging with the same receivers
            // and directness. With none, the listener is told nobody answered, the session stops
            // and a missed call is recorded for every receiver.
            timeout(CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, EventRinging::class, {
                setOutgoingRingingState(receivers, direct)
            }, {
                logWithUserPrefix { "OutgoingCall: no ring events from $receivers, cancel call." }
                sipListener.noAnswerOutgoingCall(receivers)
                sipManager.stop()
                registerMissedCall(sipListener, receivers)
            })

            // A stop with no user is ignored here; only a named receiver is removed.
            event(EventStop::class) { event ->
                val user = event.user ?: return@event
                receiverCancelRinging(user, event.busy, event.reject)
            }

            event(EventGsmCall::class) {
                logWithUserPrefix { "GSM call. Rejected outgoing call to Norvivex call with $receivers." }
                stopByHigherPriorityCall(receivers)
            }

            // Unlike incoming ringing, an emergency call leaves this outgoing call running and is
            // only logged.
            event(EventEmergencyCall::class) {
                logWithUserPrefix { "Emergency call. Keeping outgoing call to Norvivex call with $receivers." }
            }
        }

        /**
         * Example: receivers [A, B]. A stops busy: activeReceivers becomes [B], A is reported busy
         * and a missed call is recorded for A. B then rejects: the list is empty, so the listener
         * cancels the call for both A and B, the session stops, and B is reported rejected. A stop
         * with both flags false only removes the user.
         */
        internal fun receiverCancelRinging(user: UserProfile2, busy: Boolean, rejectedGsm: Boolean) {
            logWithUserPrefix { "Receiver $user cancels call. (busy: $busy, active: $activeReceivers)" }

            //one of the users reject or busy
            activeReceivers.remove(user)
            if (activeReceivers.isEmpty()) {
                sipListener.cancelOutgoingCallUsers(receivers)
                sipManager.stop()
            }

            // When both flags are set, only the busy report is made.
            if (busy) {
                sipListener.busyOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            } else if (rejectedGsm) {
                sipListener.rejectOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            }
        }
    }

    /**
     * Outgoing ringing: receivers are pinged while it lasts, a pong must arrive within pongTimeout
     * seconds and an accept within 30 s, and the session starts only after an accept followed by a
     * channel preparation.
     */
    inner class SessionOutgoingRinging(
        val receivers: List<UserProfile2>,
        val direct: Boolean,
        timerScheduler: Scheduler = schedulerProvider.computationScheduler(),
        pongTimeout: Long = PONG_TIMEOUT_IN_SECONDS,
    ) : BaseSessionState(timerScheduler) {

        /**
         * Tells the call's listener again that this outgoing call was initiated, so a call screen that
         * was not open takes it up (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = sipListener.initiateOutgoingCall(receivers, direct)

        /**
         * Copy for drop-outs, as in SessionOutgoingCall; isCallAccepted is read by the
         * EventChannelPrepared handler below.
         */
        internal var activeReceivers = receivers.toMutableList()
        internal var isCallAccepted: Boolean = false

        init {
            logWithUserPrefix { "Start outgoing ringing to receivers($receivers*, direct: $direct)." }
            onSet(SessionOutgoingRingingPingSubscription(this, timerScheduler, this@FdxCallStateMachineImpl))

            // If no EventPong arrives within pongTimeout seconds (5 by default), the call is
            // dropped through cancelOutgoingRingingByPongTimeout; a pong in time needs no action.
            timeout(pongTimeout, TimeUnit.SECONDS, EventPong::class,
                {}, { cancelOutgoingRingingByPongTimeout() })

            // Accepting sets the flag and sends the call, which opens its channel. An
            // EventChannelPrepared must still follow before the session starts. A channel
            // preparation that arrives before the accept is not remembered.
            timeout(RINGING_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, EventAccept::class, {
                logWithUserPrefix { "Ringing: ${receivers.size} or $receivers, accept true" }
                SessionOutgoingRingingAcceptHandler(this@FdxCallStateMachineImpl, this)(it)
            }, {
                logWithUserPrefix { "Ringing: timeout from ${receivers.size}, cancel call." }
                callerCancelRinging(receivers)
            })

            // An incoming call while ringing out has its caller's FDX call notification cancelled
            // and is recorded as a missed call.
            event(EventIncomingCall::class) { event ->
                handler.cancelFdxCallUser(event.user)
                registerMissedCall(sipListener, event.user)
            }

            event(EventStop::class) { event ->
                val user = event.user ?: return@event
                receiverCancelRinging(user, event.busy, event.reject)
            }

            // When the session starts from this side, skip is always true, whereas incoming
            // ringing passes its own skip value on.
            event(EventChannelPrepared::class) {
                logWithUserPrefix { "Ringing: prepared channel, isCallAccepted = $isCallAccepted" }
                if (isCallAccepted) {
                    setStartedState(receivers, direct, skip = true)
                }
            }

            // A GSM call cancels the ringing for every receiver and records a missed call for
            // each.
            event(EventGsmCall::class) {
                logWithUserPrefix { "GSM call. Rejected outgoing call to Norvivex call with $receivers." }
                callerCancelRinging(receivers)
            }

            event(EventEmergencyCall::class) {
                logWithUserPrefix { "Emergency call. Keeping outgoing call to Norvivex call with $receivers." }
            }
        }

        /**
         * Used on the 30 s accept timeout and on a GSM call: stops the session, cancels the FDX
         * notifications and the listener's outgoing call for all users, and records missed calls
         * for them.
         */
        internal fun callerCancelRinging(users: List<UserProfile2>) {
            sipManager.stop()
            handler.cancelFdxCallUsers(users)
            sipListener.cancelOutgoingCallUsers(users)
            registerMissedCall(sipListener, users)
        }

        /**
         * Same bookkeeping as SessionOutgoingCall.receiverCancelRinging, except that the session
         * is stopped before the listener cancels the call, and nothing is logged.
         */
        internal fun receiverCancelRinging(user: UserProfile2, busy: Boolean, rejectedGsm: Boolean) {
            activeReceivers.remove(user)
            if (activeReceivers.isEmpty()) {
                sipManager.stop()
                sipListener.cancelOutgoingCallUsers(receivers)
            }
            if (busy) {
                sipListener.busyOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            } else if (rejectedGsm) {
                sipListener.rejectOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            }
        }

        /**
         * Reports no answer and records missed calls for all receivers; unlike
         * callerCancelRinging, it cancels no handler notifications.
         */
        internal fun cancelOutgoingRingingByPongTimeout() {
            logWithUserPrefix { "Pong timeout." }

            sipManager.stop()
            sipListener.noAnswerOutgoingCall(receivers)
            registerMissedCall(sipListener, receivers)
        }
    }

    /**
     * The running call. users is the list it started with; direct decides the ping-timeout
     * fallback, and skip is only logged.
     */
    inner class SessionStarted(
        val users: List<UserProfile2>,
        direct: Boolean,
        skip: Boolean,
        timerScheduler: Scheduler = schedulerProvider.computationScheduler(),
    ) : BaseSessionState(timerScheduler) {
        /**
         * Replaced wholesale on EventUpdateActiveUsers and shrunk by receiverCancelRinging; users
         * itself is never reassigned.
         */
        internal var activeUsers = users.toMutableList()

        /** This user made the call: the session is made while the outgoing ringing is still current. */
        internal val isOutgoing = sipManager.getState() is SessionOutgoingRinging

        init {
            // On entry, the missed-call notification is cleared and the call notification shows
            // the current users.
            onSet {
                sipListener.clearMissedCallsNotification()
                sipListener.updateNotification(activeUsers, direct)
            }
            // The call is reported accepted (the call's screen opens) and the 2 s ping loop starts.
            onSet(SessionStartedPingTimer(this@FdxCallStateMachineImpl, isOutgoing, this))

            // A later accept restarts nothing; it only refreshes the notification.
            event(EventAccept::class) {
                logWithUserPrefix { "Voice/PollingStart: accept true, direct: $direct, skip: $skip." }
                sipListener.updateNotification(activeUsers, direct)
            }

            event(EventRestoreCall::class) {
                logWithUserPrefix { "Voice/PollingStart: restore call, direct: $direct" }
            }

            // Cancels the listener's outgoing call for all starting users, not only the active
            // ones, then refreshes the notification.
            event(EventStopRinging::class) {
                sipListener.cancelOutgoingCallUsers(users)
                sipListener.updateNotification(activeUsers, direct)
            }

            event(EventStop::class) { event ->
                if (event.user == currentUser) return@event SessionStartedStopHandler(this@FdxCallStateMachineImpl, isOutgoing, this)(event)
                val user = event.user ?: return@event
                receiverCancelRinging(user, event.busy, event.reject)
                // With users left, the notification is redrawn; with none, receiverCancelRinging
                // has already stopped the session.
                if (activeUsers.isNotEmpty()) {
                    sipListener.updateNotification(activeUsers, direct)
                }
            }

            // If no EventPing arrives within 5 s: a direct call restarts as a new non-direct
            // SessionStarted with skip set; a non-direct call with exactly MIN_USER_COUNT (2)
            // users goes back to SessionOutgoingRinging; with any other count, only the
            // notifications are refreshed. Example: three users, non-direct: the state does not
            // change.
            timeout(CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, EventPing::class, {}, {
                sipListener.updateMissedCallsNotifications()
                logWithUserPrefix { "PING TIMEOUT. RINGING: $direct" }

                if (direct) {
                    setStartedState(users, direct = false, skip = true)
                } else if (users.size == MIN_USER_COUNT) {
                    setOutgoingRingingState(users, direct = false)
                }
            })

            // Kotlin list equality compares elements in order, so the same users in another order
            // count as a change and replace activeUsers.
            event(EventUpdateActiveUsers::class) { event ->
                if (activeUsers == event.users) {
                    logWithUserPrefix { "Ringing: updateActiveUsers WITHOUT changing." }
                } else {
                    logWithUserPrefix { "Ringing: updateActiveUsers. OLD: $activeUsers -> NEW: ${event.users}" }
                    activeUsers = event.users.toMutableList()
                }
            }

            event(EventSendPttOn::class) {
                SessionStartedSendPttOnHandler(this@SessionStarted, this@FdxCallStateMachineImpl)(it)
                logWithUserPrefix { "FdxSendPttOnHandler" }
            }

            // Turning own push-to-talk off passes the current active users to
            // handler.notifyUsersJoined.
            event(EventSendPttOff::class) {
                handler.notifyUsersJoined(activeUsers)
                logWithUserPrefix { "FdxSendPttOffHandler" }
            }

            // Received push-to-talk events go to handlers built with the machine alone, not with
            // this state.
            event(EventRecvPttOn::class) {
                logWithUserPrefix { "FdxRecvPttOnHandler" }
                SessionStartedRecvPttOn(this@FdxCallStateMachineImpl)(it)
            }

            event(EventRecvPttOff::class) {
                logWithUserPrefix { "FdxRecvPttOffHandler" }
                SessionStartedRecvPttOff(this@FdxCallStateMachineImpl)(it)
            }

            // A GSM call ends the running call for all starting users through
            // stopByHigherPriorityCall.
            event(EventGsmCall::class) {
                logWithUserPrefix { "GSM call. Stopped Norvivex call with $users, direct: $direct." }
                stopByHigherPriorityCall(users)
            }
        }

        /**
         * Runs the base stop first, then tells the listener the call ended for whichever user is
         * current at that moment.
         */
        override fun stop() {
            logWithUserPrefix { "state = PollingStop" }
            super.stop()
            sipListener.endCall(currentUser)
        }

        /**
         * When the last user leaves, the session stops and the FDX notifications for all starting
         * users are cancelled; busy or rejected users are reported and recorded as missed, as in
         * the ringing states.
         */
        internal fun receiverCancelRinging(user: UserProfile2, busy: Boolean, rejectedGsm: Boolean) {
            logWithUserPrefix { "FDX STARTED: user cancels call. ($busy/$rejectedGsm)" }
            activeUsers.remove(user)
            if (activeUsers.isEmpty()) {
                sipManager.stop()
                handler.cancelFdxCallUsers(users)
            }
            if (busy) {
                sipListener.busyOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            } else if (rejectedGsm) {
                sipListener.rejectOutgoingCall(user)
                registerMissedCall(sipListener, listOf(user))
            }
        }
    }

    /**
     * Idle handlers are removed first, so no call event can open a new session while stopping. The
     * session is then stopped only if one of the four session states is current; otherwise nothing
     * more happens.
     */
    override fun stop() {
        logWithUserPrefix { "Stop FDX call." }
        sipManager.stateMachine.removeFinishState(TAG)

        when (sipManager.getState()) {
            is SessionOutgoingRinging,
            is SessionStarted,
            is SessionIncomingRinging,
            is SessionOutgoingCall -> sipManager.stop()
        }
    }

    // =========================================================================
    // State transition helpers
    // =========================================================================

    internal fun setIncomingRingingState(user: UserProfile2, direct: Boolean = false) {
        // Each helper builds a new state object bound to this machine, so per-state flags and
        // receiver copies start fresh.
        sipManager.setState(SessionIncomingRinging(
            caller = user,
            direct = direct,
            timerScheduler = schedulerProvider.computationScheduler()
        ))
    }

    internal fun setOutgoingRingingState(
        users: List<UserProfile2>,
        direct: Boolean,
        pongTimeout: Long = PONG_TIMEOUT_IN_SECONDS
    ) {
        // pongTimeout is passed through so a caller can set the pong wait; it is 5 s by default.
        sipManager.setState(SessionOutgoingRinging(
            receivers = users,
            direct = direct,
            timerScheduler = schedulerProvider.computationScheduler(),
            pongTimeout = pongTimeout
        ))
    }

    internal fun setOutgoingCallState(users: List<UserProfile2>, direct: Boolean = false) {
        sipManager.setState(SessionOutgoingCall(
            receivers = users,
            direct = direct,
            timerScheduler = schedulerProvider.computationScheduler()
        ))
    }

    internal fun setStartedState(users: List<UserProfile2>, direct: Boolean, skip: Boolean) {
        sipManager.setState(SessionStarted(
            users = users,
            direct = direct,
            skip = skip,
            timerScheduler = schedulerProvider.computationScheduler()
        ))
    }

    // =========================================================================
    // Cancel orchestration helpers
    // =========================================================================

    internal fun registerMissedCall(callStateStore: CallStateStore, user: UserProfile2) {
        // Records the call for the user with the given store through startCall as an FDX call; the
        // list overload does the same for several users at once.
        callStateStore.startCall(user, CallType.FDX)
    }

    internal fun registerMissedCall(callStateStore: CallStateStore, users: List<UserProfile2>) {
        callStateStore.startCallForUsers(users, CallType.FDX)
    }

    /**
     * Shared by SessionOutgoingCall and SessionStarted on a GSM call: the session is stopped
     * first, then notifications and the listener's outgoing call are cancelled and missed calls
     * recorded.
     */
    internal fun stopByHigherPriorityCall(users: List<UserProfile2>) {
        sipManager.stop()
        handler.cancelFdxCallUsers(users)
        sipListener.cancelOutgoingCallUsers(users)
        registerMissedCall(sipListener, users)
    }

    // =========================================================================
    // Public fire* methods
    // =========================================================================

    override fun fireAcceptEvent(user: UserProfile2?) {
        // Each fire method wraps its arguments in an event and passes it to sipManager, so what
        // happens depends on which state is current.
        sipManager.fireEvent(EventAccept(user))
    }

    override fun fireChannelPreparedEvent(receiver: UserProfile2) {
        sipManager.fireEvent(EventChannelPrepared(receiver))
    }

    override fun fireEmergencyCall() {
        sipManager.fireEvent(EventEmergencyCall())
    }

    override fun fireGsmCall() {
        sipManager.fireEvent(EventGsmCall())
    }

    override fun fireIncomingCall(user: UserProfile2, direct: Boolean) {
        sipManager.fireEvent(EventIncomingCall(user, direct))
    }

    override fun fireOutgoingCall(receivers: List<UserProfile2>, direct: Boolean) {
        sipManager.fireEvent(EventOutgoingCall(receivers, direct))
    }

    override fun firePing(user: UserProfile2) {
        sipManager.fireEvent(EventPing(user))
    }

    override fun firePong(user: UserProfile2) {
        sipManager.fireEvent(EventPong(user))
    }

    override fun fireReceivePttOffEvent(user: UserProfile2) {
        sipManager.fireEvent(EventRecvPttOff(user))
    }

    override fun fireReceivePttOnEvent(user: UserProfile2) {
        sipManager.fireEvent(EventRecvPttOn(user))
    }

    override fun fireRinging(user: UserProfile2) {
        sipManager.fireEvent(EventRinging(user))
    }

    override fun fireSendCamera(enabled: Boolean) = TODO("Not supported")

    override fun fireSendMic(enabled: Boolean) = TODO("Not supported")

    override fun fireSendPttOffEvent() {
        sipManager.fireEvent(EventSendPttOff())
    }

    override fun fireSendPttOnEvent() {
        sipManager.fireEvent(EventSendPttOn())
    }

    /**
     * busy and rejectedGsm reach the states as event.busy and event.reject.
     */
    override fun fireStopEvent(user: UserProfile2?, busy: Boolean, rejectedGsm: Boolean) {
        sipManager.fireEvent(EventStop(user, busy, rejectedGsm))
    }

    override fun fireStopRingingEvent(user: UserProfile2) {
        sipManager.fireEvent(EventStopRinging(user))
    }

    override fun fireUpdateActiveUsersEvent(users: List<UserProfile2>) {
        sipManager.fireEvent(EventUpdateActiveUsers(users))
    }

    /**
     * Lets callers send any StateEvent, including ones without a fire method of their own.
     */
    override fun fire(event: StateEvent) {
        sipManager.fireEvent(event)
    }

    override fun getCurrentStateObservable(): Observable<State> {
        return sipManager.getCurrentStateObservable()
    }

    /**
     * Enters incoming ringing with skip set and accepts the call from [caller].
     */
    override fun fireIncomingAcceptEvent(caller: UserProfile2, direct: Boolean) {
        // The new state is set before the accept is fired, so the accept reaches this new state's
        // 30 s accept wait. Its isChannelPrepared starts false, so the session starts only once an
        // EventChannelPrepared follows. The scheduler comes from the constructor default.
        sipManager.setState(SessionIncomingRinging(
            caller = caller,
            direct = direct,
            skip = true
        ))
        sipManager.fireEvent(EventAccept(caller))
    }

    // =========================================================================

    internal val currentUser: UserProfile2
        get() = callUserRepository.getCurrentUser()

    /**
     * Each message is prefixed with the id of the user that callUserRepository reports as current
     * when the message is built; the result is whatever EventBus.log returns.
     */
    fun logWithUserPrefix(msg: () -> String): Int {
        return EventBus.log {
            "[${currentUser.userId}] ${msg()}"
        }
    }

    companion object {
        /**
         * Key for the idle handlers added in init and removed in stop().
         */
        private const val TAG = "FdxCallStateMachine"

        const val FDX_CALL = "FDX_NORVIVEX_INCOMING_CALL"
        const val FDX_CALL_START = "FDX_NORVIVEX_CALL_START"
        const val FDX_CALL_PING = "FDX_NORVIVEX_CALL_PING"
        const val FDX_CALL_PONG = "FDX_NORVIVEX_CALL_PONG"
        const val FDX_PTT_ON = "FDX_NORVIVEX_PTT_ON"
        const val FDX_PTT_OFF = "FDX_NORVIVEX_PTT_OFF"
        const val FDX_CALL_STOP_BUSY = "FDX_NORVIVEX_CALL_STOP_BUSY"
        const val FDX_CALL_STOP = "FDX_NORVIVEX_CALL_STOP"
        const val FDX_CALL_STOP_RING = "FDX_NORVIVEX_CALL_STOP_RING"
        const val FDX_CALL_MISSED = "FDX_NORVIVEX_CALL_MISSED"
        const val FDX_RINGING = "FDX_NORVIVEX_OUTGOING_RINGING"
        const val FDX_RINGING_STOP = "FDX_NORVIVEX_RINGING_STOP"
        const val FDX_CALL_DIRECT = "FDX_NORVIVEX_INCOMING_CALL_DIRECT"

        const val DYNAMIC_CHANNEL_NAME = "fdx call #"
        const val DEFAULT_CHANNEL_NAME = "<-no-name->"

        /**
         * CALL_TIMEOUT_IN_SECONDS bounds both the wait for a first ring in SessionOutgoingCall and
         * the wait for pings in SessionStarted; RINGING_TIMEOUT_IN_SECONDS bounds the accept wait
         * on both sides.
         */
        const val PING_INTERVAL_IN_SECONDS = 2L
        const val PONG_TIMEOUT_IN_SECONDS = 5L
        const val RINGING_TIMEOUT_IN_SECONDS = 30L
        const val CALL_TIMEOUT_IN_SECONDS = 5L

        /**
         * With exactly this many users, a lost ping sends a non-direct call back to outgoing
         * ringing.
         */
        const val MIN_USER_COUNT = 2
    }
}
