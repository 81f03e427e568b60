/*
 * Builds a log line with the message of a one-off location send error.
 */
package location

internal class LocationSendErrorLog(private val error: Throwable) : () -> Any {

    override fun invoke(): Any = "location send: ${error.message}"
}
