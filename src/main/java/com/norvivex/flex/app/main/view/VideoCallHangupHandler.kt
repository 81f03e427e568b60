/*
 * Ignores the VideoCallController it receives and fires a CallEvent.Hangup through the held
 * session controller on each call.
 */
package com.norvivex.flex.app.main.view

import app.callevents.CallEvent
import app.session.SessionController
import app.session4.VideoCallController

private class VideoCallHangupHandler(val sessionController: SessionController) : Function1<VideoCallController, Unit> {
    override fun invoke(videoCallController: VideoCallController) {
        sessionController.fire(CallEvent.Hangup())
    }
}
