/*
 * Constant log message marking the end of the initCapture action.
 */
package app.callbacks6

object LogInitCaptureEnd : Function0<String> {
    override fun invoke(): String = "<=action initCapture"
}
