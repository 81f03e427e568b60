/*
 * A log-message supplier that embeds the intent's action, read when the stop-machine entry message
 * is built.
 */
package app.connect

import android.content.Intent

internal class LogReconnectLoopStopMachine(
    private val intent: Intent,
) : () -> Any {
    override fun invoke(): Any = "ReconnectLoop =>NorvivexService ${intent.action} stopMachine CHECK_CONN"
}
