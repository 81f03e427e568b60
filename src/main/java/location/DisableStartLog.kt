/*
 * Supplies the fixed log message written before the interactor starts disabling.
 */
package location

internal object DisableStartLog : () -> Any {

    override fun invoke(): Any = "disable =>"
}
