/*
 * Builds a log line with the message of a failed position post.
 */
package location

internal class SendErrorLog(private val error: Throwable) : () -> Any {

    override fun invoke(): Any = "send error: ${error.message}"
}
