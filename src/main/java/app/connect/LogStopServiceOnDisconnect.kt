/*
 * A lazy log-message supplier that returns fixed text naming the stop-on-disconnect step.
 */
package app.connect

internal object LogStopServiceOnDisconnect : () -> Any {
    override fun invoke(): Any = "stopServiceOnDisconnect"
}
