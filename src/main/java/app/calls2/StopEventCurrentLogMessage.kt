/*
 * Builds a log line stating whether the stop event's user equals the owner's current user.
 */
package app.calls2

internal class StopEventCurrentLogMessage(
    private val call: UserStateEvent,
    private val owner: PtvmCallManager,
) : () -> String {
    override fun invoke(): String =
        "SS EventStop isCurrent=${call.user == owner.getCurrentUser()}"
}
