/*
 * Passes each CallStart event's peer and speakerOn flag unchanged to the manager listener's
 * onAccept.
 */
package app.callevents

/**
 * Call start handler
 */
internal class AudioRouteHandler(private val controller: VideoCallManager) :
    (CallEvent.CallStart) -> Unit {

    override fun invoke(it: CallEvent.CallStart) {
        controller.listener.onAccept(it.peer, it.speakerOn)
    }
}
