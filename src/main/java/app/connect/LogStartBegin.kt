/*
 * A log-message supplier that embeds the local flag it captured at construction.
 */
package app.connect

internal class LogStartBegin(
    private val local: Boolean,
) : () -> Any {
    override fun invoke(): Any = "start begin local=$local"
}
