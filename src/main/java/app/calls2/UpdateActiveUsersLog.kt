/*
 * Formats the active-users update that UsersChangedHandler logs, with user IDs only.
 */
package app.calls2

internal class UpdateActiveUsersLog(private val event: UsersEvent) : Function0<String> {
    override fun invoke(): String = "SS EventUpdateActiveUsers users=${event.users.map { it.userId }}"
}
