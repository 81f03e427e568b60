/*
 * Supplies the fixed yellow key up log line, built only when invoked.
 */
package app.crash2

internal object YellowUpLog : () -> Any {
    override fun invoke(): String = "yellowUp"
}
