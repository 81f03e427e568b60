/*
 * Builds the log line listing a UserListEvent's users when an outgoing call starts.
 */
package app.calls2

internal class OutgoingUsersLogMessage(private val event: UserListEvent) : () -> String {
    override fun invoke(): String = "init OC users=${event.users}"
}
