/*
 * Singleton supplier of the fixed doOnDispose log text.
 */
package ptv.call.video

internal object DisposeLog : (() -> Any) {
    override fun invoke() = "doOnDispose mCameraSubject"
}
