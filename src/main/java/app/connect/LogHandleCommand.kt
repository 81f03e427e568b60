/*
 * A log-message supplier that embeds the intent's action, read when the message is built.
 */
package app.connect

import android.content.Intent

internal class LogHandleCommand(
    private val intent: Intent,
) : () -> Any {
    override fun invoke(): Any = "handleCommand action=${intent.action}"
}
