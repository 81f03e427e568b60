/*
 * A lazy log-message supplier that returns fixed text marking the end of stop.
 */
package app.connect

internal object LogStopEnd : () -> Any {
    override fun invoke(): Any = "stop end"
}
