/*
 * Declares the call logic that VideoCallController drives and VideoCallPresenter implements:
 * starting, ending and cancelling calls, confirming dialogs, exposing the view models and taking
 * the connection state.
 */
package app.session4

import app.callevents.CallEvent
import app.config.UserProfile2
import app.connection3.ConnectionInfo
import app.menu.Lifecycle
import app.video.call.VideoCallViewModel
import app.videocall.state.DialogViewModel

interface VideoCallComponent : Lifecycle {

    fun startCall(user: UserProfile2, callback: (() -> Unit)?)

    fun endCall()

    fun cancelCall()
    
    fun getDialogController(): DialogViewModel
    
    fun getCallModel(): CallEvent

    fun confirmDialog()
    
    fun getViewModel(): VideoCallViewModel
    
    /**
     * A null state counts as unknown, so VideoCallPresenter then refuses new calls.
     */
    fun setState(status: ConnectionInfo.ConnectionState?)

    fun showAlreadyOnCall()
}
