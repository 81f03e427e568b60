/*
 * Lazily builds a log message stating whether the receiver list is empty.
 */
package app.multisend

internal class LogOpenNewMessage(private val isEmpty: Boolean) : Function0<Any>{

    override fun invoke(): Any = "openNewMessageFragment receivers isEmpty=$isEmpty"
}
