package ptv.call.video

import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

/**
 * useBackCamera and settings.isReady() are read when invoked, not when constructed.
 */
private class InitCaptureLog(
    private val activity: TTPtvActivity,
    private val useCamera: Boolean
) : (() -> Any) {
    override fun invoke() = "initCapture cameraBack=${activity.useBackCamera}" +
            " use=$useCamera feature=${activity.settings.isReady()}"
}
