/*
 * Lazily builds a log message with the nullable sorted flag, which prints as null when unset.
 */
package app.multisend

internal class LogInitSorted(private val sorted: Boolean?) : Function0<Any>{

    override fun invoke(): Any = "init sorted=$sorted"
}
