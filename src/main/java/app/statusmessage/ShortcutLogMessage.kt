/*
 * Builds a log line with the view model's current channel id and selected status, read when the
 * line is built.
 */
package app.statusmessage

internal class ShortcutLogMessage(private val owner: StatusMessageViewModel) : () -> String {
    override fun invoke(): String = "addStatusMessageShortcut cid=${owner.currentChannelId} sm=${owner.selectedStatus}"
}
