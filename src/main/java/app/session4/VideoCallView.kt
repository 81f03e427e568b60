/*
 * Declares what VideoCallController exposes to the call screen, the dialog and StartCallAction:
 * binding views, starting the call activity, media toggles, dialog answers and status toasts.
 */
package app.session4

import app.video.call.VideoCallParticipants
import app.videocall.state.VideoDialogRenderer

interface VideoCallView {

    fun startCallActivity(sessionName: String, incomingSessionId: Int)

    fun unbindDialogView(view: VideoDialogRenderer)

    fun unbindActivityView(view: VideoCallParticipants)

    fun bindDialogView(view: VideoDialogRenderer)

    fun endCall()

    fun cancelCall()

    fun setCameraMuted(muted: Boolean)

    fun setMicMuted(muted: Boolean)

    fun confirmDialogUser()

    fun cancelDialogUser()

    fun showCallStatus(userName: String?, status: Int)

    fun showAlreadyOnCall()
    
    fun bindActivityView(view: VideoCallParticipants)
}
