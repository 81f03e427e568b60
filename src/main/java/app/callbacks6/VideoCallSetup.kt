/*
 * Configures video capture for the session named in the activity's intent. It sets the display
 * name, then writes that name as the session id into the capture config along with the active
 * connection. It marks capture active, decides whether to restart capture and finally prepares it.
 */
package app.callbacks6

import app.call.events.PtvMCallPresenter
import app.connection3.ConnectionManager
import download.EventBus
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class VideoCallSetup(private val presenter: VideoCallPresenter, private val activity: TTPtvMActivity) : Function1<PtvMCallPresenter, Unit> {
    override fun invoke(view: PtvMCallPresenter) {
        EventBus.log { "bindView setupVideoCall" }

        // The !! throws if the intent has no SESSION_NAME extra.
        val sessionName = activity.intent.getStringExtra("SESSION_NAME")!!

        EventBus.log { "=>connectToSession sessionName=$sessionName" }

        activity.displayName = sessionName

        EventBus.log { "=>configureCapture ${activity.captureActive} ${activity.captureRequested} ${activity.getCallManager().isReady()} ${activity.binding.videoCapture.state}" }

        // toLong throws NumberFormatException unless the name is numeric; for example, "123" gives
        // 123.
        activity.binding.videoCapture.config.sessionId = activity.displayName.toLong()
        activity.binding.videoCapture.config.externalSource = (activity.settingsLazy.value as ConnectionManager).getActiveConnection()

        activity.captureActive = true

        if (!activity.binding.videoCapture.config.isReady()) {
            activity.captureRequested = true
        } else if (!activity.captureRequested) {
            activity.restartCapture()
        }

        activity.prepareCapture()
    }
}
