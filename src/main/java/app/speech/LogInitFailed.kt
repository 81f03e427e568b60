/*
 * Fixed log message, as a string-returning function, reporting failed initialization.
 */
package app.speech

object LogInitFailed : () -> String {
    override fun invoke() = "onInt initialization failed"
}
