/*
 * A lazy log-message supplier that returns fixed text marking the end of start.
 */
package app.connect

internal object LogStartEnd : () -> Any {
    override fun invoke(): Any = "start end"
}
