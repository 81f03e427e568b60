/*
 * Constant log message marking disposal of the camera subject, supplied as a message function.
 */
package app.callbacks6

object LogDisposeCamera : Function0<String> {
    override fun invoke(): String = "doOnDispose mCameraSubject"
}
