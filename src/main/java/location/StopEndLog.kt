/*
 * Supplies the fixed log message written after the location sender has stopped.
 */
package location

internal object StopEndLog : () -> Any {

    override fun invoke(): Any = "stop <="
}
