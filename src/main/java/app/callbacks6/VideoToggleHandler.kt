/*
 * Switches the user's own video on or off from a nullable flag: it logs the state, mirrors it on
 * the on-air button, then starts and shows or stops and hides video capture; null is ignored.
 */
package app.callbacks6

import android.view.View
import download.EventBus
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class VideoToggleHandler(private val activity: TTPtvMActivity) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        if (enabled == null) return
        EventBus.log(LogSelfPttState(activity, enabled))
        val binding = activity.binding
        binding.onAirButtonImage.setPressed(enabled)
        if (activity.callManager.isReady()) {
            // Capture is enabled only when the call manager is ready and both the flag and the
            // activity's camera setting are true.
            binding.videoCapture.setVideoEnable(enabled && activity.cameraEnabled)
        }
        binding.onAirButtonImage.setActivated(enabled)
        if (enabled) {
            activity.applyOrientation(true)
            activity.prepareCapture()
            binding.videoCapture.start()
            EventBus.show(binding.videoCapture)
            // Notifies the root's global layout listeners at once, after capture has been shown.
            binding.rootLayout.viewTreeObserver.dispatchOnGlobalLayout()
        } else {
            activity.applyOrientation(false)
            binding.videoCapture.stop()
            // INVISIBLE, unlike GONE, keeps the capture view's space in the layout.
            binding.videoCapture.visibility = View.INVISIBLE
        }
    }
}
