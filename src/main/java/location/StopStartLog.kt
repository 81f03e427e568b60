/*
 * Supplies the fixed log message written before the location sender begins stopping.
 */
package location

internal object StopStartLog : () -> Any {

    override fun invoke(): Any = "stop =>"
}
