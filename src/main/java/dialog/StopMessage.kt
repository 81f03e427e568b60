/*
 * Fixed-text function object that returns the stop label when invoked.
 */
package dialog

object StopMessage : Function0<Any> {
    override fun invoke(): String {
        return "stop"
    }

}
