/*
 * Builds a log line only when invoked, using the id it was given; the creator passes the newly
 * chosen channel id.
 */
package app.call3

internal class CreateChannelLog(private val parentChannelId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return "createDynamicChannel parentChannelId=$parentChannelId"
    }
}
