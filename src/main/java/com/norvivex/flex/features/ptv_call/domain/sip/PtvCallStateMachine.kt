/*
 * Defines the event contract of a call state machine on top of CallEvents. It gives accessors for
 * the state store, the user notifier and a stream of current states. It adds a generic fire entry
 * point and typed fire methods for call setup, teardown, PTT, camera, microphone and GSM or
 * emergency interruption. The nested classes are StateEvent payloads that carry the user or flag
 * each event needs, so they can be passed to fire.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.call.control.CallEvents
import app.call.control.CallStateStore
import app.call.control.CallUserNotifier
import app.config.UserProfile2
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import io.reactivex.Observable

interface PtvCallStateMachine: CallEvents {

    /**
     * In an interface, an override without a body is abstract, so redeclaring these makes every
     * implementation supply them even if CallEvents gives defaults.
     */
    override fun getListener(): CallStateStore
    override fun getHandler(): CallUserNotifier

    override fun getCurrentStateObservable(): Observable<State>

    /**
     * This accepts any StateEvent, including the payload classes below.
     */
    fun fire(event: StateEvent)

    override fun stop()
    /**
     * The user is nullable so a stop can be fired without a known peer; busy and reject mark why
     * the call ended.
     */
    override fun fireStopEvent(user: UserProfile2?, busy: Boolean, reject: Boolean)
    override fun fireIncomingCall(user: UserProfile2, ringing: Boolean)
    override fun fireOutgoingCall(users: List<UserProfile2>, ringing: Boolean)
    override fun fireRinging(user: UserProfile2)
    override fun fireAcceptEvent(user: UserProfile2?)
    override fun fireChannelPreparedEvent(user: UserProfile2)
    override fun fireIncomingAcceptEvent(user: UserProfile2, restore: Boolean)
    override fun firePing(user: UserProfile2)
    override fun firePong(user: UserProfile2)
    override fun fireReceivePttOnEvent(user: UserProfile2)
    override fun fireReceivePttOffEvent(user: UserProfile2)
    override fun fireSendPttOnEvent()
    override fun fireSendPttOffEvent()
    override fun fireStopRingingEvent(user: UserProfile2)
    override fun fireGsmCall()
    override fun fireEmergencyCall()
    override fun fireSendCamera(isOn: Boolean)
    override fun fireReceiveCameraOnEvent(user: UserProfile2)
    override fun fireReceiveCameraOffEvent(user: UserProfile2)

    override fun fireSendMic(isOn: Boolean)
    override fun fireReceiveMicOnEvent(user: UserProfile2)
    override fun fireReceiveMicOffEvent(user: UserProfile2)
    override fun fireUpdateActiveUsersEvent(users: List<UserProfile2>)

    class EventIncomingCall(val user: UserProfile2): StateEvent
    class EventOutgoingCall(val users: List<UserProfile2>): StateEvent
    /**
     * Both flags default to false, so EventStop(user) is a plain stop that is neither busy nor
     * rejected.
     */
    class EventStop(
            val user: UserProfile2?,
            val busy: Boolean = false,
            val reject: Boolean = false
    ): StateEvent

    class EventRinging(val user: UserProfile2): StateEvent
    class EventAccept(val user: UserProfile2?): StateEvent
    class EventChannelPrepared(val user: UserProfile2?): StateEvent
    class EventPing(val user: UserProfile2): StateEvent
    /**
     * EventRestoreCall, EventGsmCall and EventEmergencyCall carry no data and are plain classes.
     * Their equality is therefore identity, so match them with `is` rather than comparing to a new
     * instance.
     */
    class EventRestoreCall: StateEvent
    class EventRecvPttOn(val user: UserProfile2): StateEvent
    class EventRecvPttOff(val user: UserProfile2): StateEvent
    class EventSendCamera(val isOn: Boolean): StateEvent
    /**
     * On and off share one class here through isOn, while PTT uses separate EventRecvPttOn and
     * EventRecvPttOff classes.
     */
    class EventRecvCamera(val user: UserProfile2, val isOn: Boolean): StateEvent
    class EventSendMic(val isOn: Boolean): StateEvent
    class EventRecvMic(val user: UserProfile2, val isOn: Boolean): StateEvent
    class EventGsmCall: StateEvent
    class EventEmergencyCall: StateEvent
}
