/*
 * Builds, when invoked, a log message holding a picture callback's exception message.
 */
package app.camera

class PictureErrorLogger(private val error: Exception) : () -> Any {
    override fun invoke(): Any = "PictureCallback error: ${error.message}"
}
