/*
 * A log-message supplier that embeds the socket id it captured at construction.
 */
package app.connect

internal class LogGetLocalSocket(
    private val socketId: Int,
) : () -> Any {
    override fun invoke(): Any = "getLocalSocket: id=$socketId"
}
