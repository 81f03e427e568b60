/*
 * Formats a log line naming a file path as invalid and being removed.
 */
package overlay

internal class InvalidFileLog(private val path: String) : (() -> Any) {
    override fun invoke() = "Invalid file: `$path` - removing"
}
