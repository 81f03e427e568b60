/*
 * Supplies the fixed yellow key down log line, built only when invoked.
 */
package app.crash2

internal object YellowDownLog : () -> Any {
    override fun invoke(): String = "yellowDown"
}
