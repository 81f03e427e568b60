package capture

import com.norvivex.libcapture.NorvivexCapture
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

/**
 * Handles a capture status of the PTV call screen on the UI thread: a created or changed surface
 * marks the surface ready and prepares the capture, a destroyed one marks it not ready. Other
 * events change nothing here.
 */
class CaptureOnStatus(
    private val event: NorvivexCapture.CaptureEvent?,
    private val activity: TTPtvActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (event) {
            NorvivexCapture.CaptureEvent.CAP_SURFACE_CREATED,
            NorvivexCapture.CaptureEvent.CAP_SURFACE_CHANGED -> {
                activity.surfaceReady = true
                activity.prepareCapture()
            }
            NorvivexCapture.CaptureEvent.CAP_SURFACE_DESTROYED -> activity.surfaceReady = false
            else -> {}
        }
    }
}
