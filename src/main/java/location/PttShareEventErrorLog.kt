/*
 * Builds a log line with the message of a PTT share event error.
 */
package location

internal class PttShareEventErrorLog(private val error: Throwable) : () -> Any {

    override fun invoke(): Any = "pttLocationShareEventSubject send error: ${error.message}"
}
