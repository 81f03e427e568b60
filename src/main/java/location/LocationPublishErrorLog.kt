/*
 * Builds a log line with the message of a periodic location stream error.
 */
package location

internal class LocationPublishErrorLog(private val error: Throwable) : () -> Any {

    override fun invoke(): Any = "locationPublishSubject send error: ${error.message}"
}
