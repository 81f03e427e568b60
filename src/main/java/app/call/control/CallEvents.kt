/*
 * Declares what a call controller exposes: firing call, ringing, PTT, mic and camera events for
 * users, observing the current State, and reaching its CallStateStore and CallUserNotifier. The
 * fire methods return nothing, so callers learn of results only through the state observable or
 * the listener store.
 */
package app.call.control

import app.config.UserProfile2
import app.statetimer.log.State
import io.reactivex.Observable

interface CallEvents {
    fun getListener(): CallStateStore

    fun fireAcceptEvent(user: UserProfile2?)
    /**
     * The user is nullable here and in fireAcceptEvent, unlike the other per-user events, so these
     * two may be fired without a specific user.
     */
    fun fireStopEvent(user: UserProfile2?, all: Boolean, endResources: Boolean)
    fun fireOutgoingCall(users: List<UserProfile2>, isVideo: Boolean)
    fun fireIncomingCall(user: UserProfile2, isVideo: Boolean)
    fun fireIncomingAcceptEvent(user: UserProfile2, isVideo: Boolean)
    fun firePing(user: UserProfile2)
    fun fireChannelPreparedEvent(user: UserProfile2)
    fun firePong(user: UserProfile2)
    fun fireRinging(toUser: UserProfile2)
    fun fireGsmCall()
    fun fireEmergencyCall()
    fun fireUpdateActiveUsersEvent(activeUsers: List<UserProfile2>)
    fun fireReceiveMicOnEvent(user: UserProfile2)
    fun fireReceivePttOnEvent(user: UserProfile2)
    fun fireSendPttOnEvent()
    fun fireReceiveCameraOnEvent(user: UserProfile2)
    /**
     * Mic and camera sending take one on flag, while PTT sending and all receive events are split
     * into separate on and off methods.
     */
    fun fireSendMic(on: Boolean)
    fun fireSendCamera(on: Boolean)
    fun getCurrentStateObservable(): Observable<State>
    fun fireReceiveMicOffEvent(user: UserProfile2)
    fun fireReceiveCameraOffEvent(user: UserProfile2)
    fun fireReceivePttOffEvent(user: UserProfile2)
    fun fireSendPttOffEvent()
    fun fireStopRingingEvent(user: UserProfile2)
    fun getHandler(): CallUserNotifier
    fun stop()
}
