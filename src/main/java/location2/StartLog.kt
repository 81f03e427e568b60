/*
 * Lazily supplies the fixed log message "start", built only when invoked.
 */
package location2

internal object StartLog : () -> String {
    override fun invoke(): String = "start"
}
