package ptv.call.video

/**
 * status is captured as given and shown after str= on invoke.
 */
private class CaptureStatusLog(private val status: String) : (() -> Any) {
    override fun invoke() = "onCaptureStatus handleMessage str=$status"
}
