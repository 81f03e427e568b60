/*
 * Builds a log line with the error from the stream that clears pttActive.
 */
package location

internal class PttDisposeErrorLog(private val error: Throwable) : () -> Any {

    override fun invoke(): Any = "locationPttDispose error: ${error.message}"
}
