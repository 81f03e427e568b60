/*
 * Builds, only when invoked, a message that the named file is invalid and being removed.
 */
package app.filecache

class InvalidFileMessage(val fileName: String) : () -> Any {
    override fun invoke(): Any = "Invalid file: `$fileName` - removing"
}
