/*
 * Supplies the fixed log message written after the interactor finishes disabling.
 */
package location

internal object DisableEndLog : () -> Any {

    override fun invoke(): Any = "disable <="
}
