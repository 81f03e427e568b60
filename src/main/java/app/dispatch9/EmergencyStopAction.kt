package app.dispatch9

import app.session4.VideoCallView

class EmergencyStopAction(private val owner: EmergencyViewModel) : (VideoCallView) -> Unit {
	/**
	 * Cancels the video call of the feature it is handed.
	 */
	override fun invoke(it: VideoCallView) {
		it.cancelCall()
	}
}
