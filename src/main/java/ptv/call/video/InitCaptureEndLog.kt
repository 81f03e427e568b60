/*
 * Singleton supplier of the fixed log text ending initCapture.
 */
package ptv.call.video

internal object InitCaptureEndLog : (() -> Any) {
    override fun invoke() = "<=action initCapture"
}
