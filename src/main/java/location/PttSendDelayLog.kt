/*
 * Builds a log line with the milliseconds since the last send when a send is held back.
 */
package location

internal class PttSendDelayLog(private val delay: Long) : () -> Any {

    override fun invoke(): Any = "sendLocationFromPtt: delay = $delay"
}
