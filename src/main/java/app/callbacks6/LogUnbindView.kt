/*
 * Constant unbindView log message, supplied as a message function.
 */
package app.callbacks6

object LogUnbindView : Function0<String> {
    override fun invoke(): String = "unbindView"
}
