/*
 * Constant log message marking the finish step, supplied as a message function.
 */
package app.callbacks6

object LogFinish : Function0<String> {
    override fun invoke(): String = "finish"
}
