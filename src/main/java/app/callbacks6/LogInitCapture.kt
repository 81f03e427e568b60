/*
 * Formats an initCapture log line from the activity's backCamera flag, the use flag, call manager
 * readiness and capture view state, all read when invoked.
 */
package app.callbacks6

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class LogInitCapture(private val activity: TTPtvMActivity, private val useCamera: Boolean) : Function0<String> {
    override fun invoke(): String = "initCapture cameraBack=${activity.backCamera} use=$useCamera feature=${activity.getCallManager().isReady()}, state=${activity.binding.videoCapture.state}"
}
