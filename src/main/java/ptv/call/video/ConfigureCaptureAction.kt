/*
 * Action run against a call presenter that configures the activity's video capture for the session
 * named in the launching intent. It records the session name, logs a snapshot of capture flags,
 * sets the capture config's session id and source, marks the session active, adjusts surface
 * state, then prepares capture.
 */
package ptv.call.video

import download.EventBus
import app.callgroup.PtvCallPresenter
import logging.Logger2
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

private class ConfigureCaptureAction(
    private val viewModel: PtvCallViewModel,
    private val activity: TTPtvActivity
) : Function1<PtvCallPresenter, Unit> {
    override fun invoke(controller: PtvCallPresenter) {
        EventBus.log { "bindView setupVideoCall" }
        // The !! throws if the intent carries no SESSION_NAME extra.
        val sessionName = activity.intent.getStringExtra("SESSION_NAME")!!
        EventBus.log { "=>connectToSession sessionName=$sessionName" }
        // myName is set first because the capture session id below is parsed from it.
        activity.myName = sessionName
        Logger2.debug(
            "TTPtvActivity", StringBuilder()
                .apply {
                    append("=>configureCapture ")
                    append(activity.videoSessionActive)
                    append(' ')
                    append(activity.surfaceReady)
                    append(' ')
                    append(activity.settings.isReady())
                    append(' ')
                    append(activity.binding.videoCapture.state)
                }
                .toString()
        )
        // toLong throws NumberFormatException unless the name is numeric; "42" becomes 42.
        activity.binding.videoCapture.config.sessionId = activity.myName.toLong()
        activity.binding.videoCapture.config.externalSource = activity.callService.getActiveConnection()
        activity.videoSessionActive = true
        // With a ready config, capture restarts only when the surface is not ready; otherwise
        // surfaceReady is simply set to true.
        if (activity.binding.videoCapture.config.isReady()) {
            if (!activity.surfaceReady) {
                activity.restartCapture()
            }
        } else {
            activity.surfaceReady = true
        }
        activity.prepareCapture()
    }
}
