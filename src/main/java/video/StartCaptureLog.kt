package video

import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

/**
 * Log text of TTPtvActivity.startCapture; start is read when the entry is written.
 */
class StartCaptureLog(private val activity: TTPtvActivity, private val start: Boolean) : () -> Any {
    override fun invoke(): Any = "startCapture start=$start capture=${activity.binding.videoCapture.state}"
}
