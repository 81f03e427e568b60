/*
 * Constant onPttPressed log message, supplied as a message function.
 */
package app.callbacks6

object LogPttPressed : Function0<String> {
    override fun invoke(): String = "onPttPressed"
}
