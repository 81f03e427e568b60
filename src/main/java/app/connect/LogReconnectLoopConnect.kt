/*
 * A lazy log-message supplier that returns fixed text for entering the reconnect loop's connect
 * call.
 */
package app.connect

internal object LogReconnectLoopConnect : () -> Any {
    override fun invoke(): Any = "ReconnectLoop =>NorvivexService ACTION_CONNECT cm->connect CHECK_CONN"
}
