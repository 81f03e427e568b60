/*
 * Callback that, when invoked, reports the request's user to the manager listener's onStop.
 */
package app.callevents

internal class CallAcceptAction(
    private val controller: VideoCallManager,
    private val request: VideoCallManager.IncomingCallState
) :
    () -> Unit {

    override fun invoke() {
        controller.listener.onStop(request.user)
    }
}
