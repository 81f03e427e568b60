/*
 * Configures a session State: it registers SessionSetHandler for entry and one handler each for
 * OutgoingRinging, IncomingCall and CallTerminated, and all of them share the same manager.
 */
package app.callevents

/**
 * Session state handler
 */
internal class SessionStateHandler(private val controller: VideoCallManager) :
    (app.statetimer.log.State) -> Unit {

    override fun invoke(sessionState: app.statetimer.log.State) {
        sessionState.onSet(SessionSetHandler(controller))
        sessionState.event(CallEvent.OutgoingRinging::class, OutgoingRingingHandler(controller))
        sessionState.event(CallEvent.IncomingCall::class, IncomingCallHandler(controller))
        sessionState.event(CallEvent.CallTerminated::class, CallStopEventHandler(controller))
    }
}
