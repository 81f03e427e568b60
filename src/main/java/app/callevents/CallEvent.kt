package app.callevents

import app.config.UserProfile2
import app.connect.ClientRegistry
import app.menu.Lifecycle
import app.statetimer.log.StateEvent

/**
 * State events
 */
interface CallEvent : ClientRegistry, Lifecycle {

    /**
     * Handlers are registered per event class, so each kind of event needs its own class.
     */
    fun fire(event: StateEvent)

    class OutgoingRinging(val peer: UserProfile2) : StateEvent

    /**
     * callback is carried into PendingCallState when the call is allowed to ring.
     */
    class IncomingCall(val peer: UserProfile2, val callback: (() -> Unit)?) : StateEvent

    /**
     * A null peer makes CallStopHandler stop the call whoever it is with.
     */
    class CallStop(val peer: UserProfile2?, val busy: Boolean = false) : StateEvent

    class CallStart(val peer: UserProfile2, val speakerOn: Boolean) : StateEvent

    class CallStateUpdate(val peer: UserProfile2, val videoOn: Boolean) : StateEvent

    class CallAnswered(val peer: UserProfile2?) : StateEvent

    class CallStarted(val peer: UserProfile2?) : StateEvent

    class Dismiss(val peer: UserProfile2? = null) : StateEvent

    /**
     * Sent every 2 s by the other side of an active call.
     */
    class Ping(val peer: UserProfile2) : StateEvent

    /**
     * peer is only a constructor parameter, not a property, so handlers cannot read it.
     */
    class Connected(peer: UserProfile2?) : StateEvent

    class Hangup : StateEvent

    class CameraToggle(val cameraOn: Boolean) : StateEvent

    class MicToggle(val micOn: Boolean) : StateEvent

    class CallTerminated(val peer: UserProfile2?) : StateEvent
}
