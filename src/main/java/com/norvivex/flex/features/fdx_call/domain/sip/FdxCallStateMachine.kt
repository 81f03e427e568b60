/*
 * Declares the call state machine contract: it restates the CallEvents operations and adds fire, a
 * generic entry point that takes any StateEvent. The nested classes are those events. Each one
 * carries only the users and flags for one transition, such as who rings, who transmits on
 * push-to-talk, or whether a stop was busy or rejected. Four receive camera and mic callbacks have
 * default bodies that throw, so implementations need not supply them.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.call.control.CallEvents
import app.call.control.CallStateStore
import app.call.control.CallUserNotifier
import app.config.UserProfile2
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import io.reactivex.Observable

interface FdxCallStateMachine : CallEvents {
    override fun firePing(toUser: UserProfile2)
    override fun firePong(toCaller: UserProfile2)

    override fun getListener(): CallStateStore

    override fun getHandler(): CallUserNotifier

    override fun getCurrentStateObservable(): Observable<State>

    override fun stop()

    override fun fireStopEvent(callee: UserProfile2?, isBusy: Boolean, isMissed: Boolean)

    override fun fireStopRingingEvent(callee: UserProfile2)

    override fun fireRinging(caller: UserProfile2)

    override fun fireAcceptEvent(caller: UserProfile2?)

    override fun fireOutgoingCall(callees: List<UserProfile2>, isVideo: Boolean)

    override fun fireIncomingAcceptEvent(caller: UserProfile2, isVideo: Boolean)

    override fun fireChannelPreparedEvent(microphoneUser: UserProfile2)

    override fun fireReceivePttOnEvent(transmitter: UserProfile2)

    override fun fireReceivePttOffEvent(transmitter: UserProfile2)

    override fun fireSendMic(enable: Boolean)

    override fun fireSendCamera(enable: Boolean)

    override fun fireSendPttOnEvent()

    override fun fireSendPttOffEvent()

    override fun fireUpdateActiveUsersEvent(callees: List<UserProfile2>)

    override fun fireIncomingCall(caller: UserProfile2, isRegroupCall: Boolean)

    /**
     * EventRestoreCall has no matching fire method in this interface, so this is the only route
     * shown for it.
     */
    fun fire(stateEvent: StateEvent)

    override fun fireGsmCall()

    override fun fireEmergencyCall()

    override fun fireReceiveCameraOffEvent(user: UserProfile2) {
        TODO("Not supported")
    }

    override fun fireReceiveCameraOnEvent(user: UserProfile2) {
        TODO("Not supported")
    }

    override fun fireReceiveMicOffEvent(user: UserProfile2) {
        TODO("Not supported")
    }
    override fun fireReceiveMicOnEvent(user: UserProfile2) {
        TODO("Not supported")
    }

    /**
     * These are plain classes, not data classes, so two events with equal payloads are not equal.
     * direct defaults to false.
     */
    class EventIncomingCall(val user: UserProfile2, val direct: Boolean = false): StateEvent

    class EventOutgoingCall(val users: List<UserProfile2>, val direct: Boolean = false): StateEvent

    /**
     * user may be null, matching the nullable callee of fireStopEvent. busy and reject both
     * default to false.
     */
    class EventStop(val user: UserProfile2?, val busy: Boolean = false, val reject: Boolean = false): StateEvent

    class EventStopRinging(val user: UserProfile2): StateEvent

    class EventRinging(val user: UserProfile2): StateEvent

    class EventAccept(val user: UserProfile2?): StateEvent

    /**
     * user is nullable here, although fireChannelPreparedEvent takes a non-null microphoneUser.
     */
    class EventChannelPrepared(val user: UserProfile2?): StateEvent

    class EventPing(val user: UserProfile2): StateEvent

    class EventPong(val toCaller: UserProfile2): StateEvent

    class EventRestoreCall : StateEvent

    class EventUpdateActiveUsers(val users: List<UserProfile2>) : StateEvent

    /**
     * Send events carry no payload. Receive events name the transmitting user.
     */
    class EventSendPttOn : StateEvent
    class EventSendPttOff : StateEvent
    class EventRecvPttOn(val user: UserProfile2) : StateEvent
    class EventRecvPttOff(val user: UserProfile2) : StateEvent
    class EventGsmCall : StateEvent
    class EventEmergencyCall: StateEvent
}
