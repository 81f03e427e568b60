/*
 * A log-message supplier that reports the shared disposer's size at the time it is logged.
 */
package app.connect

internal object LogStopBegin : () -> Any {
    override fun invoke(): Any = "stop begin disposer.size=${AppComponentHolder.disposer.size()}"
}
